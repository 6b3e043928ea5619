/*
 * Looks up StudyPlanItemView's three TextViews and its action button by id when constructed, and
 * sets them back to null on unbind.
 */
package com.lormetix.edulearnaid.ui.studyplan;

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
    // The untyped lookup fits buttonAction being a plain View, so any view type with this id
    // works, but a missing id still throws.
    target.buttonAction = Utils.findRequiredView(source, R.id.action_button, "field 'buttonAction'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanItemView target = this.target;
    // Blocks a second unbind: this.target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
    target.timeView = null;
    target.startEndView = null;
    target.buttonAction = null;
  }
}
