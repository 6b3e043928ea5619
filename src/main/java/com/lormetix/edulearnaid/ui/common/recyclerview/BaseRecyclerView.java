/*
 * Lets a list screen supply its own item views and fill them with data.
 */
package com.lormetix.edulearnaid.ui.common.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface BaseRecyclerView<D> {
    public View generateListItem(ViewGroup parent, int viewType);
    public void bindListItem(View inflate, int position, D data);
}
