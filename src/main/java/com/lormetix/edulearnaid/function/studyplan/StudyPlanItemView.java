/*
 * Draws one study plan as a list row: the weekday's local name, the time range, and the range of
 * content ids.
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
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class StudyPlanItemView extends RelativeLayout implements IAdapterView<StudyPlan> {

    @BindView(R.id.week_view)
    TextView weekView;

    @BindView(R.id.time_view)
    TextView timeView;

    @BindView(R.id.start_end_view)
    TextView startEndView;

    @BindView(R.id.action_button)
    View buttonAction;

    public StudyPlanItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_study_plan_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(StudyPlan model, int position) {
        // The week number is turned into a localized weekday name by DateTimeUtil.
        weekView.setText(DateTimeUtil.getWeekLocalName(getContext(), model.getWeek()));
        // Both ends are zero-padded: 7:05 to 8:30 gives "07:05~08:30".
        timeView.setText(String.format("%1$02d:%2$02d~%3$02d:%4$02d", model.getStartHour(), model.getStartMinute(), model.getEndHour(), model.getEndMinute()));
        // Content ids are padded to four digits: 12 and 340 give "0012~0340".
        startEndView.setText(String.format("%1$04d~%2$04d", model.getStartContentId(), model.getEndContentId()));
    }

}
