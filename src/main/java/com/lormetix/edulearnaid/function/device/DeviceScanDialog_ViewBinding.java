/*
 * Created by ButterKnife.bind for a DeviceScanDialog. It fills the dialog's recyclerView from
 * scan_results and its progressBar, and sends btn_exit clicks to onExitClick. unbind nulls those
 * fields and detaches the listener, and throws if called a second time.
 */
package com.lormetix.edulearnaid.function.device;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

/**
 * Binds the scan result list and progress bar and wires btn_exit to onExitClick().
 */
public class DeviceScanDialog_ViewBinding implements Unbinder {
  private DeviceScanDialog target;

  private View viewBtnExit;

  @UiThread
  public DeviceScanDialog_ViewBinding(DeviceScanDialog target, View source) {
    this.target = target;

    View view;
    // A missing scan_results view, or a view of another type, throws an exception naming field
    // 'recyclerView'.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scan_results, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
    viewBtnExit = view;
    // Debounced, so rapid repeated taps on exit reach onExitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScanDialog target = this.target;
    // The target is cleared first, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;

    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
  }
}
