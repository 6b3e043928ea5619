/*
 * Holds one row of the study plan list. A row is either a week title, which uses the week field,
 * or a plan entry, which uses studyPlan; the isFirst flag picks the entry's separator color.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import com.lormetix.edulearnaid.model.StudyPlan;

public class StudyPlanItem {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_STUDYPLAN = 2;
    /**
     * StudyPlanRecyclerAdapter compares this with TYPE_TITLE, and any other value is shown as a
     * plan entry.
     */
    private int type;
    private StudyPlan studyPlan;
    private int week;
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
