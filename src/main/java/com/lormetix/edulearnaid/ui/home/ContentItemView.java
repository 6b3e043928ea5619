/*
 * Renders one row of the content list. The constructor inflates the row layout into the view
 * itself and binds its child views. bind then fills in the code, name and duration, and chooses
 * the thumbnail according to the item's play status.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.DateTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ContentItemView extends RelativeLayout implements IAdapterView<Content> {
    @BindView(R.id.thumbnail_view)
    ImageView thumbnailView;

    @BindView(R.id.content_code_view)
    TextView contentCodeView;

    @BindView(R.id.content_name_view)
    TextView contentNameView;

    @BindView(R.id.duration_view)
    TextView durationView;

    @BindView(R.id.action_button)
    View buttonAction;

    Context context;

    public ContentItemView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_content_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Content item, int position) {
        // The code is zero-padded to four digits, e.g. 7 becomes "0007".
        contentCodeView.setText(String.format("%04d",item.getCode()));
        contentNameView.setText(item.getName());
        // The duration is divided by 1000 before formatting, e.g. 185000 becomes 185.
        durationView.setText(DateTimeUtil.toMinuteTimeFormat((item.getDuration()/1000L)));
        // Both branches set the thumbnail, so a recycled row never keeps the previous item's
        // image. Status 1 loads the playing image through Glide with rounded corners.
        if(1==item.getPlayStatus()){
            int resouceId = R.drawable.play_music;
            Glide.with(this).load(resouceId).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                    .into(thumbnailView);
        }else{
            int resouceId = R.mipmap.play_action;
            thumbnailView.setImageResource(resouceId);
        }
    }
}
