/*
 * Looks up the three text views of a ContentItemView inside a source view and stores them in its
 * fields, then clears them again on unbind; one instance serves one bind and unbind cycle.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class ContentItemView_ViewBinding implements Unbinder {
  private ContentItemView target;

  /**
   * Uses the view itself as the search root, since its children are inflated into it.
   */
  public ContentItemView_ViewBinding(ContentItemView target) {
    this(target, target);
  }

  public ContentItemView_ViewBinding(ContentItemView target, View source) {
    this.target = target;

    target.contentCodeView = Utils.findRequiredViewAsType(source, R.id.content_code_view, "field 'contentCodeView'", TextView.class);
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'durationView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentItemView target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentCodeView = null;
    target.contentNameView = null;
    target.durationView = null;
  }
}
