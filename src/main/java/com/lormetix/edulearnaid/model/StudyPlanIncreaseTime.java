/*
 * StudyPlan that sorts in ascending order of start hour.
 */
package com.lormetix.edulearnaid.model;

public class StudyPlanIncreaseTime extends StudyPlan {
    @Override
    public int compareTo(StudyPlan o) {
        return this.getStartHour() - o.getStartHour();
    }
}
