/*
 * Renders one catalogue row: its name, how many contents it spans, and a thumbnail loaded from the
 * app's assets.
 */
package com.lormetix.edulearnaid.function.studyplan;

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

/**
 * The catalogue item view.
 * 
 * @see IAdapterView
 */
public class CourseItemView extends RelativeLayout implements IAdapterView<Catalogue> {

    ImageView thumbnailView;
    TextView textViewName;
    TextView contentQtyView;

	/**
	 * Constructor
     *
	 * @param context the context
	 */
	public CourseItemView(Context context) {
		super(context);
		// The layout is inflated into this RelativeLayout itself, so binding uses the view as its
		// own root.
		View.inflate(context, R.layout.item_course_detail_list, this);
		ButterKnife.bind(this);
	}

	@Override
	public void bind(Catalogue catalogue, int position) {
        textViewName.setText(catalogue.getName());
        // The start and end indexes are inclusive: start 5 and end 12 give 8.
        contentQtyView.setText(String.valueOf(catalogue.getEnd() - catalogue.getStart() + 1));
        // The thumbnail is read from assets under thumbs/catalog/ on every bind.
        thumbnailView.setImageBitmap(ImageUtil.getBitmapFromAsset(getContext(), "thumbs/catalog/" + catalogue.getThumbnail()));
	}

}
