package com.lormetix.edulearnaid.function.common.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and fills list item views for BaseRecyclerViewAdapter.
 */
public interface BaseRecyclerView<D> {
    /**
     * The adapter passes the view type here, not the item position.
     */
    View generateListItem(ViewGroup viewGroup, int position);

    /**
     * @param item the item view for display
     * @param position index of data source field
     * @param data data source field be set to View
     */
    void bindListItem(View item, int position, D data);
}
