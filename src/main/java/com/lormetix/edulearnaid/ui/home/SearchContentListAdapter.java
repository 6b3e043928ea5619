/*
 * Supplies SearchContentItemView rows to AbstractFooterAdapter, which holds the Content list that
 * SearchFragment fills with setData and reads with getItem.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;

import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.ui.widget.AbstractFooterAdapter;

import java.util.List;

public class SearchContentListAdapter extends AbstractFooterAdapter<Content, SearchContentItemView> {

  public SearchContentListAdapter(Context context, List<Content> data) {
    super(context, data);
  }

  @Override
  protected SearchContentItemView createView(Context context, int viewType) {
    return new SearchContentItemView(context);
  }
}
