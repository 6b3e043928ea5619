/*
 * Connects the dialog's close_btn to onCloseClick when the view is bound, and removes that
 * listener on unbind.
 */
package com.lormetix.edulearnaid.function.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class EduLearnAidBasicDialog_ViewBinding implements Unbinder {
  private EduLearnAidBasicDialog target;

  private View view7f0900b2;

  @UiThread
  public EduLearnAidBasicDialog_ViewBinding(EduLearnAidBasicDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no close_btn, so every layout bound through this class or a
    // subclass of it must include one.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws. target is cleared before the listener is removed, so the
    // binding already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
