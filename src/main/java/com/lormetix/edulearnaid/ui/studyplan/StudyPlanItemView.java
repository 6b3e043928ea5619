/*
 * Shows one study plan as a list row: the week name, the start and end times, and the content id
 * range. The fields are filled by ButterKnife after item_study_plan_list is inflated.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class StudyPlanItemView extends RelativeLayout implements IAdapterView<StudyPlan> {

    TextView weekView;
    TextView timeView;
    TextView startEndView;
    View buttonAction;

    public StudyPlanItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_study_plan_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(StudyPlan studyPlan, int position) {
        // DateTimeUtil turns the week number into a localized name using the view's context.
        weekView.setText(DateTimeUtil.getWeekLocalName(getContext(), studyPlan.getWeek()));
        // Both times go into one string with two-digit padding, so 8:00 to 9:30 shows as
        // 08:00~09:30.
        timeView.setText(String.format("%1$02d:%2$02d~%3$02d:%4$02d", studyPlan.getStartHour(),
                studyPlan.getStartMinute(), studyPlan.getEndHour(), studyPlan.getEndMinute()));
        // Content ids are padded to four digits, so 7 and 120 give 0007~0120.
        startEndView.setText(String.format("%1$04d~%2$04d", studyPlan.getStartContentId(), studyPlan.getEndContentId()));
    }
}
