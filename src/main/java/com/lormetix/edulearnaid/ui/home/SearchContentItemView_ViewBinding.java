/*
 * Fills SearchContentItemView.contentNameView from the row's own view tree and clears it again on
 * unbind.
 */
package com.lormetix.edulearnaid.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class SearchContentItemView_ViewBinding implements Unbinder {
  private SearchContentItemView target;

  public SearchContentItemView_ViewBinding(SearchContentItemView target) {
    // The one-argument form searches the row itself, which works because the row inflated its
    // layout into itself.
    this(target, target);
  }

  public SearchContentItemView_ViewBinding(SearchContentItemView target, View source) {
    this.target = target;

    // Throws IllegalStateException if content_name_view is missing or is not a TextView.
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchContentItemView target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentNameView = null;
  }
}
