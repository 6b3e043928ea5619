/*
 * Links CatalogueItemView's thumbnail, title, quantity and action-button fields to their ids
 * inside the view itself, and clears them again on unbind.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CatalogueItemView_ViewBinding implements Unbinder {
  private CatalogueItemView target;

  public CatalogueItemView_ViewBinding(CatalogueItemView target) {
    // The row view is both the target and the tree searched, because it inflated its layout into
    // itself.
    this(target, target);
  }

  public CatalogueItemView_ViewBinding(CatalogueItemView target, View source) {
    this.target = target;

    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    // The name field maps to title_view, not to an id named after the field.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'textViewName'", TextView.class);
    target.contentQtyView = Utils.findRequiredViewAsType(source, R.id.content_qty_view, "field 'contentQtyView'", TextView.class);
    target.buttonAction = Utils.findRequiredView(source, R.id.action_button, "field 'buttonAction'");
  }

  @Override
  public void unbind() {
    CatalogueItemView target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.textViewName = null;
    target.contentQtyView = null;
    target.buttonAction = null;
  }
}
