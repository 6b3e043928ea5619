/*
 * Row view for a course content item. It inflates its layout into itself and, in bind, shows the
 * given Content's formatted code, its name and its duration.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.utils.ContentUtils;
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class ContentItemView extends RelativeLayout implements IAdapterView<Content> {
    @BindView(R.id.contentCodeView)
    TextView contentCodeView;
    @BindView(R.id.contentNameView)
    TextView contentNameView;
    @BindView(R.id.durationView)
    TextView durationView;

    public ContentItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_course_content_list, this);
        // Binding runs after inflating because the three TextViews come from that layout.
        ButterKnife.bind(this);
   }

    @Override
    public void bind(Content entity, int position) {
        contentCodeView.setText(ContentUtils.formatCode(entity.getCode()));
        contentNameView.setText(entity.getName());
        // The duration is divided by 1000 before formatting, so 90000 becomes 90.
        durationView.setText(DateTimeUtil.toMinuteTimeFormat(entity.getDuration() / 1000L));
    }
}
