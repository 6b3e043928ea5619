/*
 * ButterKnife binder for StartActivity: it fills loadingContainer, loadingView and enterBtn (taken
 * from R.id.enter_btn1) and sends debounced clicks on R.id.enter_btn to onEnterClick. unbind
 * clears these fields and the click listener.
 */
package com.lormetix.edulearnaid.function;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View view7f090109;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException naming the field if the id is missing
    // from the layout.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field 'loadingContainer'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", TextView.class);
    target.enterBtn = Utils.findRequiredViewAsType(source, R.id.enter_btn1, "field 'enterBtn'", FrameLayout.class);
    // The view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.enter_btn, "method 'onEnterClick'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.loadingView = null;
    target.enterBtn = null;

    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}
