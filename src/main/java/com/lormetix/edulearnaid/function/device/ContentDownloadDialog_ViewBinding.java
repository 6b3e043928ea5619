/*
 * Created by ButterKnife.bind for a ContentDownloadDialog. It looks up progressBar and
 * progress_txt into the dialog's fields and routes btn_cancel clicks to onCancelClick. unbind
 * reverses this, clearing the fields and the listener, and can run only once.
 */
package com.lormetix.edulearnaid.function.device;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

/**
 * Binds the download progress views and wires btn_cancel to onCancelClick().
 */
public class ContentDownloadDialog_ViewBinding implements Unbinder {
  private ContentDownloadDialog target;

  private View viewBtnCancel;

  @UiThread
  public ContentDownloadDialog_ViewBinding(ContentDownloadDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.informationView = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'informationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    viewBtnCancel = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // triggers onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDownloadDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.informationView = null;

    // Removing the listener stops the button from holding a reference to the dialog after
    // unbinding.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
