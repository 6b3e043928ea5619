/*
 * List adapter for catalogue rows, built on AbstractFooterAdapter, which creates each row through
 * createView. On every catalogue row it adds a click handler to the action button. That handler
 * reports the button and the holder's current adapter position to the callback set by
 * setCatalogueListCallback.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.AbstractFooterAdapter;
import com.lormetix.edulearnaid.model.Catalogue;

import java.util.List;

public class CatalogueListAdapter extends AbstractFooterAdapter<Catalogue, CatalogueItemView> {

    private CatalogueListCallback mCatalogueListCallback;
    private TextView textViewSummary;
    private View mFooterView;

    private Context mContext;

    public interface CatalogueListCallback {
        void onAction(View actionView, int position);
    }

    public CatalogueListAdapter(Context context, List<Catalogue> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected CatalogueItemView createView(Context context, int viewType) {
        return new CatalogueItemView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Holders whose view is not a catalogue row get no action handler.
        if (holder.itemView instanceof CatalogueItemView) {
            final CatalogueItemView itemView = (CatalogueItemView) holder.itemView;
            itemView.buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the row may have moved since it
                    // was created. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    int position = holder.getAdapterPosition();
                    if (mCatalogueListCallback != null)
                        mCatalogueListCallback.onAction(itemView.buttonAction, position);
                }
            });
        }
        return holder;
    }

    public void setCatalogueListCallback(CatalogueListCallback catalogueListCallback) {
        mCatalogueListCallback = catalogueListCallback;
    }
}
