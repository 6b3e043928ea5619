/*
 * Week header row for the study plan list. It inflates item_course_header_list, binds weekView
 * through ButterKnife, and shows the localized name of the week number it is given.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class StudyPlanItemWeekView extends RelativeLayout implements IAdapterView<Integer> {

    TextView weekView;

    public StudyPlanItemWeekView(Context context) {
        super(context);
        inflate(context, R.layout.item_course_header_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Integer week, int position) {
        // StudyPlanRecyclerAdapter passes the item's week field here for title rows.
        weekView.setText(DateTimeUtil.getWeekLocalName(getContext(), week));
    }
}
