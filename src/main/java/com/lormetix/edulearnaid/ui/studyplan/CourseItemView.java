/*
 * Row view for a catalogue entry: it inflates its own layout into itself, binds the name,
 * item-count and thumbnail views, and fills them from a Catalogue in bind.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.ImageUtil;

public class CourseItemView extends RelativeLayout implements IAdapterView<Catalogue> {

    @BindView(R.id.thumbnail_view)
    ImageView thumbnailView;
    @BindView(R.id.title_view)
    TextView textViewName;
    @BindView(R.id.content_qty_view)
    TextView contentQtyView;

    public CourseItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_course_detail_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Catalogue data, int position) {

        textViewName.setText(data.getName());
        // The count is the inclusive range from start to end, so start 5 and end 12 shows 8.
        contentQtyView.setText(String.valueOf(data.getEnd() - data.getStart() + 1));

        // The thumbnail is read from the app's assets under thumbs/catalog, using the catalogue's
        // thumbnail value as the file name.
        Bitmap bitmap = ImageUtil.getBitmapFromAsset(getContext(), "thumbs/catalog/" + data.getThumbnail());
        thumbnailView.setImageBitmap(bitmap);
    }
}
