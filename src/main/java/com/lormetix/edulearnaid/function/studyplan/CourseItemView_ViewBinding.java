/*
 * Wires a CourseItemView's thumbnail, title and content count views from its inflated layout and
 * nulls them again on unbind.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CourseItemView_ViewBinding implements Unbinder {
  private CourseItemView target;

  public CourseItemView_ViewBinding(CourseItemView target) {
    // The item view is both target and search root because its layout is inflated into it.
    this(target, target);
  }

  public CourseItemView_ViewBinding(CourseItemView target, View source) {
    this.target = target;

    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    // The name field is taken from the title_view id, not a name id.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'textViewName'", TextView.class);
    target.contentQtyView = Utils.findRequiredViewAsType(source, R.id.content_qty_view, "field 'contentQtyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseItemView target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.textViewName = null;
    target.contentQtyView = null;
  }
}
