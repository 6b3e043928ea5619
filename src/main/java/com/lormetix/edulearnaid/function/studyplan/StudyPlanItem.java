/*
 * Holds one row of the study-plan list, which is either a week title row or a plan row, as chosen
 * by type.
 */
package com.lormetix.edulearnaid.function.studyplan;

import com.lormetix.edulearnaid.model.StudyPlan;

public class StudyPlanItem {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_STUDYPLAN = 2;

    /**
     * Either TYPE_TITLE or TYPE_STUDYPLAN; StudyPlanRecyclerAdapter picks the row view from it.
     */
    private int type;

    private StudyPlan studyPlan;

    /**
     * Read only for title rows, where it names the weekday shown.
     */
    private int week;

    /**
     * In StudyPlanItem2View, true gives the row a blue separator and false a pink one.
     */
    private boolean isFirst;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StudyPlan getStudyPlan() {
        return studyPlan;
    }

    public void setStudyPlan(StudyPlan studyPlan) {
        this.studyPlan = studyPlan;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
