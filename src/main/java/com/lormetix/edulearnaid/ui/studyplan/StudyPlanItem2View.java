/*
 * Shows one plan entry row. The constructor inflates item_course_item_list and binds the TextView
 * fields through ButterKnife, then bind fills them from the item's StudyPlan.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;

public class StudyPlanItem2View extends RelativeLayout implements IAdapterView<StudyPlanItem> {

    TextView startView;
    TextView endView;
    TextView titleView;
    TextView contentView;
    TextView separator;

    public StudyPlanItem2View(Context context) {
        super(context);
        inflate(context, R.layout.item_course_item_list, this);
        // This must run after inflate, because the binding finds each field by id among the
        // inflated children; after it, every TextView field is set.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(StudyPlanItem studyPlanItem, int position) {
        // The item is expected to carry a StudyPlan, since every line below reads from it.
        StudyPlan studyPlan = studyPlanItem.getStudyPlan();
        // Pads each number to two digits, so hour 9 and minute 5 show as 09:05.
        startView.setText(String.format("%1$02d:%2$02d", studyPlan.getStartHour(), studyPlan.getStartMinute()));
        endView.setText(String.format("%1$02d:%2$02d", studyPlan.getEndHour(), studyPlan.getEndMinute()));
        // Pads each id to four digits, so ids 12 and 340 show as 0012 - 0340.
        contentView.setText(String.format("%1$04d - %2$04d", studyPlan.getStartContentId(), studyPlan.getEndContentId()));
        // Custom plans show a fixed string resource instead of a catalogue name.
        if (studyPlan.getIsCustom()) {
            titleView.setText(R.string.custom_plan);
        } else {
            titleView.setText(studyPlan.getCatalogueName());
        }
        // A blue separator marks an item flagged as first, and every other item gets pink.
        if (studyPlanItem.isFirst()) {
            separator.setBackgroundColor(getResources().getColor(R.color.separator_blue));
        } else {
            separator.setBackgroundColor(getResources().getColor(R.color.separator_pink));
        }
    }
}
