/*
 * Minimal holder that only exposes its item view, which the adapter passes to bindListItem.
 */
package com.lormetix.edulearnaid.function.common.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderWrapper extends RecyclerView.ViewHolder {
    public ViewHolderWrapper(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
