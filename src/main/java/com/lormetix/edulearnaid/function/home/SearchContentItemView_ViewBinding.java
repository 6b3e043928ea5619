/*
 * Finds content_name_view inside a SearchContentItemView and stores it in contentNameView. unbind
 * sets that field back to null and throws IllegalStateException on a second call.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class SearchContentItemView_ViewBinding implements Unbinder {
  private SearchContentItemView target;

  /**
   * The one-argument form uses the row itself as the search root, because the row inflates its
   * layout into itself.
   */
  public SearchContentItemView_ViewBinding(SearchContentItemView target) {
    this(target, target);
  }

  public SearchContentItemView_ViewBinding(SearchContentItemView target, View source) {
    this.target = target;

    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchContentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentNameView = null;
  }
}
