/*
 * Gives the raw item view back to the adapter, which passes it to BaseRecyclerView.bindListItem.
 */
package com.lormetix.edulearnaid.ui.common.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderWrapper extends RecyclerView.ViewHolder {

    public ViewHolderWrapper(@NonNull View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
