/*
 * Connects StudyPlanItem2View's five text fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the item view itself for those views.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class StudyPlanItem2View_ViewBinding implements Unbinder {
  private StudyPlanItem2View target;

  @UiThread
  public StudyPlanItem2View_ViewBinding(StudyPlanItem2View target) {
    this(target, target);
  }

  @UiThread
  public StudyPlanItem2View_ViewBinding(StudyPlanItem2View target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the string names the
    // field in that error.
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startView'", TextView.class);
    target.endView = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'endView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanItem2View target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startView = null;
    target.endView = null;
    target.titleView = null;
    target.contentView = null;
    target.separator = null;
  }
}
