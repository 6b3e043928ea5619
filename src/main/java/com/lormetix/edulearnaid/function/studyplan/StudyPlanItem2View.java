/*
 * Draws one plan row of the study-plan list from a StudyPlanItem: its start and end times, its
 * content id range, a title, and a separator whose colour depends on whether the item is marked
 * first.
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
import com.lormetix.edulearnaid.model.StudyPlan;

public class StudyPlanItem2View extends RelativeLayout implements IAdapterView<StudyPlanItem> {

    @BindView(R.id.start_view)
    TextView startView;

    @BindView(R.id.end_view)
    TextView endView;

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.content_view)
    TextView contentView;

    @BindView(R.id.separator)
    TextView separator;

    public StudyPlanItem2View(Context context) {
        super(context);
        View.inflate(context, R.layout.item_course_item_list, this);
        // Binds the fields below to views of the layout just inflated into this view, so bind can
        // use them.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(StudyPlanItem item, int position) {
        StudyPlan studyPlan = item.getStudyPlan();
        // Times are zero-padded to two digits: start hour 7 and minute 5 give "07:05".
        startView.setText(String.format("%1$02d:%2$02d", studyPlan.getStartHour(), studyPlan.getStartMinute()));
        endView.setText(String.format("%1$02d:%2$02d", studyPlan.getEndHour(), studyPlan.getEndMinute()));
        // Content ids are padded to four digits: 12 and 340 give "0012 - 0340".
        contentView.setText(String.format("%1$04d - %2$04d", studyPlan.getStartContentId(), studyPlan.getEndContentId()));
        // Custom plans show a fixed string resource instead of a catalogue name.
        if (studyPlan.getIsCustom()) {
            titleView.setText(R.string.custom_plan);
        } else {
            titleView.setText(studyPlan.getCatalogueName());
        }
        if (item.isFirst()) {
            separator.setBackgroundColor(getResources().getColor(R.color.separator_blue));
        } else {
            separator.setBackgroundColor(getResources().getColor(R.color.separator_pink));
        }
    }
}
