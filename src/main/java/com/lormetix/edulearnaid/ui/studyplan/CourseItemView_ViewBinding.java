/*
 * Connects the three child views of a CourseItemView to its fields by id and clears them again on
 * unbind. The view itself serves as the lookup root, because CourseItemView inflates its layout
 * into itself.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CourseItemView_ViewBinding implements Unbinder {
  private CourseItemView target;

  public CourseItemView_ViewBinding(CourseItemView target) {
    this(target, target);
  }

  public CourseItemView_ViewBinding(CourseItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or belongs to a different view type,
    // and the field name appears in the message.
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'textViewName'", TextView.class);
    target.contentQtyView = Utils.findRequiredViewAsType(source, R.id.content_qty_view, "field 'contentQtyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseItemView target = this.target;
    // A second unbind is rejected, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.textViewName = null;
    target.contentQtyView = null;
  }
}
