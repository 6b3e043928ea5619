package com.lormetix.edulearnaid.ui.widget;

/**
 * Called with the adapter position of the tapped item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
