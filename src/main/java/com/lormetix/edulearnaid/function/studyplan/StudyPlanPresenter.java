/*
 * Connects the study-plan screen to the local database. Each operation opens a new
 * AppLocalDataSource, runs its query on the io scheduler and delivers the result on the main
 * thread to the view. Loading hands the list to onLoaded, creating hands the stored plan to
 * onStudyPlanCreated, and updating hands it to onStudyPlanDeleted. Every subscription is kept in
 * one CompositeSubscription, so unsubscribe can cancel pending work and detach the view together.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;

import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.StudyPlan;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StudyPlanPresenter implements StudyPlanContract.Presenter {

    private StudyPlanContract.View mView;
    /**
     * Context used to build a new AppLocalDataSource on each call.
     */
    private Context mContent;

    /**
     * Holds every subscription started here so unsubscribe can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions;

    public StudyPlanPresenter(Context context, StudyPlanContract.View view) {
        mView = view;
        mContent = context;
        mSubscriptions = new CompositeSubscription();
        // Registers with the view during construction, so the view has its presenter as soon as
        // this constructor returns.
        mView.setPresenter(this);
    }


    /**
     * Does nothing; data is loaded only when loadStudyPlans is called.
     */
    @Override
    public void subscribe() {

    }


    @Override
    public void unsubscribe() {
        mView = null;
        // clear unsubscribes every tracked subscription but, unlike unsubscribe, leaves the
        // composite usable for later adds.
        mSubscriptions.clear();
    }

    @Override
    public void loadStudyPlans(Long deviceId) {
        AppLocalDataSource dataSource = new AppLocalDataSource(mContent);
        // Queries run on the io scheduler and results arrive on the main thread; onStart runs at
        // once on the calling thread, before any result.
        Subscription subscription = dataSource.getStudyPlans(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudyPlan>>() {
                    @Override
                    public void onStart() {
                        // The null checks here let results that arrive after unsubscribe skip the
                        // view.
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.handleError(e);
                        }
                    }

                    @Override
                    public void onNext(List<StudyPlan> studyPlans) {
                        // The whole list arrives in one onNext and replaces what the view shows.
                        if (mView != null) {
                            mView.onLoaded(studyPlans);
                        }
                    }
                });

        // Tracked so unsubscribe can cancel the query if the view goes away before it finishes.
        mSubscriptions.add(subscription);
    }

    @Override
    public void createStudyPlan(StudyPlan studyPlan) {
        AppLocalDataSource dataSource = new AppLocalDataSource(mContent);
        // Uses the same threading as loadStudyPlans; the plan the data source returns is passed to
        // the view to be appended.
        Subscription subscription = dataSource.createStudyPlan(studyPlan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudyPlan>() {
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(StudyPlan studyPlan) {
                        mView.onStudyPlanCreated(studyPlan);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void updateStudyPlan(StudyPlan studyPlan) {
        AppLocalDataSource dataSource = new AppLocalDataSource(mContent);
        // Writes the plan back to the database; the fragment calls this after marking the plan
        // deleted and getting the device's confirmation.
        Subscription subscription = dataSource.updateStudyPlan(studyPlan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudyPlan>() {
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(StudyPlan studyPlan) {
                        // The updated plan goes to the view's deletion handler, which removes the
                        // matching row.
                        mView.onStudyPlanDeleted(studyPlan);
                    }
                });

        mSubscriptions.add(subscription);
    }


}
