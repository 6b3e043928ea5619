/*
 * Supplies SearchContentItemView rows for Content items to AbstractFooterAdapter. createView
 * builds a new row on every call, whatever pos is.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;

import com.lormetix.edulearnaid.function.widget.AbstractFooterAdapter;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

public class SearchContentListAdapter extends AbstractFooterAdapter<Content, SearchContentItemView> {

    /**
     * The list passed in is handed straight to the superclass.
     */
    public SearchContentListAdapter(Context context, List<Content> contentList) {
        super(context, contentList);
    }

    @Override
    protected SearchContentItemView createView(Context context, int pos) {
        return new SearchContentItemView(context);
    }
}
