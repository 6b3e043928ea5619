package com.lormetix.edulearnaid.event;

import com.lormetix.edulearnaid.model.StudyPlan;

/**
 * RxBus event: a study plan was created.
 */
public class StudyPlanCreatedEvent {

    private StudyPlan studyPlan;

    /**
     * Keeps the given plan reference as is; subscribers see any later change to it.
     */
    public StudyPlanCreatedEvent(StudyPlan studyPlan) {
        this.studyPlan = studyPlan;
    }

    public StudyPlan getStudyPlan() {
        return studyPlan;
    }
}
