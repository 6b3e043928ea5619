/*
 * Displays one content entry as a list row, and inflates its layout into itself on construction.
 * bind() fills the code, name, duration, print checkbox and thumbnail from a Content, and is
 * called again each time the row is reused for another position.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.utils.DateTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ContentItemView extends RelativeLayout implements IAdapterView<Content> {

    /**
     * Context the row was created with.
     */
    Context context;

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
    @BindView(R.id.checkbox)
    CheckBox checkBox;


    public ContentItemView(Context context) {
        super(context);
        this.context = context;
        // Inflates the row layout with this view as its parent, so the child views exist before
        // ButterKnife looks them up.
        View.inflate(context, R.layout.item_content_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Content data, int position) {
        // The code is padded with zeros to at least four digits: 7 becomes "0007", while 12345
        // stays "12345".
        contentCodeView.setText(String.format("%04d", data.getCode()));
        contentNameView.setText(data.getName());
        // The duration is divided by 1000 before formatting, so a value of 90000 is passed on as
        // 90.
        durationView.setText(DateTimeUtil.toMinuteTimeFormat(data.getDuration() / 1000l));

        // The visibility and checked state are reset on every bind because rows are recycled and
        // would otherwise keep the previous entry's state.
        checkBox.setVisibility(data.getHidePrintView() ? GONE : VISIBLE);
        checkBox.setChecked(data.getPrint());
        // A play status of 1 loads the play_music drawable through Glide with a center crop and
        // 30-pixel rounded corners; any other status shows the static play_action icon.
        if (1 == data.getPlayStatus()) {
            Glide.with(this).load(R.drawable.play_music).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30))).into(thumbnailView);
        } else {
            thumbnailView.setImageResource(R.mipmap.play_action);
        }
    }
}
