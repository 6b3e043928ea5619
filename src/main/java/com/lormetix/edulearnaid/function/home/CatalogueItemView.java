/*
 * Row view for one catalogue entry. It inflates its own layout and binds the child views; bind
 * then fills in the name, the number of items and a thumbnail loaded from assets.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.utils.ImageUtil;

public class CatalogueItemView extends RelativeLayout implements IAdapterView<Catalogue> {

    ImageView thumbnailView;
    TextView textViewName;
    TextView contentQtyView;
    /**
     * The action button; CatalogueListAdapter attaches its click handler.
     */
    View buttonAction;

    public CatalogueItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_catalogue_list, this);

        ButterKnife.bind(this);
    }

    @Override
    public void bind(Catalogue catalogue, int position) {
        textViewName.setText(catalogue.getName());
        // The item count includes both ends: start 5 and end 9 give 5.
        contentQtyView.setText(String.valueOf(catalogue.getEnd() - catalogue.getStart() + 1));
        // Loads the thumbnail file named by getThumbnail from the assets folder thumbs/catalog.
        thumbnailView.setImageBitmap( ImageUtil.getBitmapFromAsset(getContext(), "thumbs/catalog/" + catalogue.getThumbnail()));
    }
}
