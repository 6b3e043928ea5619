/*
 * Binds the views of a list row item to its fields, and clears them again on unbind(). Lookups run
 * against a source view, which defaults to the item view itself. Each view is required, so a
 * missing id or wrong type fails when the binding is made.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class ContentItemView_ViewBinding implements Unbinder {
  private ContentItemView target;

  /**
   * Uses the row as its own source, because the row inflates its layout into itself.
   */
  @UiThread
  public ContentItemView_ViewBinding(ContentItemView target) {
    this(target, target);
  }

  @UiThread
  public ContentItemView_ViewBinding(ContentItemView target, View source) {
    this.target = target;

    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    target.contentCodeView = Utils.findRequiredViewAsType(source, R.id.content_code_view, "field 'contentCodeView'", TextView.class);
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'durationView'", TextView.class);
    target.buttonAction = Utils.findRequiredView(source, R.id.action_button, "field 'buttonAction'");
    // The checkbox must be bound here, because the adapter attaches its check listener to this
    // field right after the row is created.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemView target = this.target;
    // A second unbind() throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.contentCodeView = null;
    target.contentNameView = null;
    target.durationView = null;
    target.buttonAction = null;
    target.checkBox = null;
  }
}
