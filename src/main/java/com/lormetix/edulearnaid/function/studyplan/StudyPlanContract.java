/*
 * Pairs a view and a presenter for the study-plan list: the presenter loads plans for a device id,
 * creates and updates plans, and the view answers with loading, result, deletion and error
 * callbacks.
 */
package com.lormetix.edulearnaid.function.studyplan;

import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.function.widget.BasePresenter;
import com.lormetix.edulearnaid.function.widget.BaseView;

import java.util.List;

/**
 * 学习计划列表契约
 */

public interface StudyPlanContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void onLoaded(List<StudyPlan> studyPlanList);

        void onStudyPlanCreated(StudyPlan studyPlan);

        void onStudyPlanDeleted(StudyPlan studyPlan);

        void handleError(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void loadStudyPlans(Long deviceId);

        void createStudyPlan(StudyPlan studyPlan);

        void updateStudyPlan(StudyPlan studyPlan);
    }
}
