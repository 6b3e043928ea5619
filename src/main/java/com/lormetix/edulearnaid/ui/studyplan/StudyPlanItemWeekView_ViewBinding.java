/*
 * Binds StudyPlanItemWeekView's single weekView field to its TextView by id, and sets it back to
 * null on unbind.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class StudyPlanItemWeekView_ViewBinding implements Unbinder {
  private StudyPlanItemWeekView target;

  @UiThread
  public StudyPlanItemWeekView_ViewBinding(StudyPlanItemWeekView target) {
    this(target, target);
  }

  @UiThread
  public StudyPlanItemWeekView_ViewBinding(StudyPlanItemWeekView target, View source) {
    this.target = target;

    // Throws at construction if week_view is missing or is not a TextView.
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanItemWeekView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
  }
}
