/*
 * Draws a week title row in the study-plan list, showing the local name of the weekday number it
 * is bound to.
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
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class StudyPlanItemWeekView extends RelativeLayout implements IAdapterView<Integer> {


    @BindView(R.id.week_view)
    TextView weekView;

    public StudyPlanItemWeekView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_course_header_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Integer model, int position) {
        // The Integer is unboxed when passed on, so a null model would throw here.
        weekView.setText(DateTimeUtil.getWeekLocalName(getContext(), model));
    }
}
