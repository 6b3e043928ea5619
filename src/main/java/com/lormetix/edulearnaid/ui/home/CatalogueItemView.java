/*
 * One row of the catalogue list. It inflates its own layout into itself and ButterKnife fills its
 * view fields; bind then shows a catalogue's name, a count of its items and a thumbnail read from
 * the app's assets.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.ImageUtil;

/**
 * Catalog listing bar
 */
public class CatalogueItemView extends RelativeLayout implements IAdapterView<Catalogue> {

  ImageView thumbnailView;
  TextView textViewName;
  TextView contentQtyView;
  View buttonAction;

  public CatalogueItemView(Context context) {
    super(context);
    inflate(context, R.layout.item_catalogue_list, this);
    ButterKnife.bind(this);
  }

  @Override
  public void bind(Catalogue catalogue, int position) {
    textViewName.setText(catalogue.getName());

    // The range includes both ends: start 5 and end 9 give 9 - 5 + 1 = 5 items.
    long listQty = catalogue.getEnd() - catalogue.getStart() + 1;
    contentQtyView.setText(String.valueOf(listQty));
    // Thumbnail file names are relative to the thumbs/catalog/ folder in the assets.
    thumbnailView.setImageBitmap(ImageUtil.getBitmapFromAsset(getContext(), "thumbs/catalog/" + catalogue.getThumbnail()));
  }

}
