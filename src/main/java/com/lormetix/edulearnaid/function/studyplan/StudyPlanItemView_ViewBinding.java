/*
 * Connects StudyPlanItemView's fields to the views with matching ids inside the row, and clears
 * them on unbind. The one-argument constructor uses the row view itself as the place to search.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class StudyPlanItemView_ViewBinding implements Unbinder {
  private StudyPlanItemView target;

  @UiThread
  public StudyPlanItemView_ViewBinding(StudyPlanItemView target) {
    this(target, target);
  }

  @UiThread
  public StudyPlanItemView_ViewBinding(StudyPlanItemView target, View source) {
    this.target = target;

    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.startEndView = Utils.findRequiredViewAsType(source, R.id.start_end_view, "field 'startEndView'", TextView.class);
    // The action button is looked up as a plain View, with no cast, since its field type is View.
    target.buttonAction = Utils.findRequiredView(source, R.id.action_button, "field 'buttonAction'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanItemView target = this.target;
    // unbind throws on a second call because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
    target.timeView = null;
    target.startEndView = null;
    target.buttonAction = null;
  }
}
