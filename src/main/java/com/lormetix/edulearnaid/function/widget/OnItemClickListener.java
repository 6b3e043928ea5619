/*
 * Callback contract that reports a clicked item only by its integer position.
 */
package com.lormetix.edulearnaid.function.widget;

public interface OnItemClickListener {
    void onItemClick(int position);
}
