/*
 * Connects AddStudyPlanFragment's fields to the views with matching ids under the given root.
 * Clicks on the two time buttons go to onDurationClick and clicks on enter_btn go to onEnterClick.
 * The clicked views are kept in fields so that unbind can remove their listeners and clear the
 * fragment's references. unbind works only once: it sets target to null and throws if called
 * again.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class AddStudyPlanFragment_ViewBinding implements Unbinder {
  private AddStudyPlanFragment target;

  private View view2131296508;

  private View view2131296507;

  private View viewSource;

  @UiThread
  public AddStudyPlanFragment_ViewBinding(final AddStudyPlanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is not found under source, and the quoted
    // description is used in that error.
    target.weekSpinner = Utils.findRequiredViewAsType(source, R.id.week_spinner, "field 'weekSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.durationStartView, "field 'durationStartView' and method 'onDurationClick'");
    target.durationStartView = Utils.castView(view, R.id.durationStartView, "field 'durationStartView'", Button.class);
    view2131296508 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onDurationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.durationEndView, "field 'durationEndView' and method 'onDurationClick'");
    target.durationEndView = Utils.castView(view, R.id.durationEndView, "field 'durationEndView'", Button.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick(p0);
      }
    });
    target.contentStartView = Utils.findRequiredViewAsType(source, R.id.contentStartView, "field 'contentStartView'", EditText.class);
    target.contentEndView = Utils.findRequiredViewAsType(source, R.id.contentEndView, "field 'contentEndView'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.enter_btn, "method 'onEnterClick'");
    viewSource = view;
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
    AddStudyPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekSpinner = null;
    target.durationStartView = null;
    target.durationEndView = null;
    target.contentStartView = null;
    target.contentEndView = null;
    target.toolbar = null;

    // The listeners are removed from the kept views so that later clicks no longer reach the
    // fragment after unbinding.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
