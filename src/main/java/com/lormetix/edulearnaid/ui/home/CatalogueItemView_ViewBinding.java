/*
 * Looks up the four views of a CatalogueItemView inside a root view and stores them in the item's
 * fields, and unbind sets them back to null. The one-argument constructor searches the item view
 * itself, which fits a view that inflated its layout into itself. A missing id makes a lookup
 * throw, and a second unbind throws IllegalStateException.
 */
package com.lormetix.edulearnaid.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CatalogueItemView_ViewBinding implements Unbinder {
  private CatalogueItemView target;

  public CatalogueItemView_ViewBinding(CatalogueItemView target) {
    this(target, target);
  }

  public CatalogueItemView_ViewBinding(CatalogueItemView target, View source) {
    this.target = target;

    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'textViewName'", TextView.class);
    target.contentQtyView = Utils.findRequiredViewAsType(source, R.id.content_qty_view, "field 'contentQtyView'", TextView.class);
    // buttonAction is looked up as a plain View, so any widget type is accepted for that id.
    target.buttonAction = Utils.findRequiredView(source, R.id.action_button, "field 'buttonAction'");
  }

  @Override
  public void unbind() {
    CatalogueItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.textViewName = null;
    target.contentQtyView = null;
    target.buttonAction = null;
  }
}
