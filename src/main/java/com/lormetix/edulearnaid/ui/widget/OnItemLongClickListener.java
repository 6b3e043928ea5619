/*
 * Long-click callback contract whose single method, named onItemClick, receives the item position.
 */
package com.lormetix.edulearnaid.ui.widget;

public interface OnItemLongClickListener {
    void onItemClick(int position);
}
