/*
 * Loads, creates and updates study plans through AppLocalDataSource. Each query runs on the io
 * scheduler, and its results reach the contract view on the main thread. The constructor registers
 * the presenter with the view, and every operation adds its Subscription to one
 * CompositeSubscription so that unsubscribe can cancel pending work. The view shows loading in
 * onStart and hides it on completion or error; results and errors go to the view's callbacks.
 * After unsubscribe the view reference is null, and the load path checks for that in its start,
 * error and result callbacks.
 */
package com.lormetix.edulearnaid.ui.studyplan;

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
     * Context given to each new AppLocalDataSource, held for the presenter's lifetime.
     */
    private Context mContent;
    /**
     * Collects every running request. clear() cancels them but, unlike unsubscribe(), leaves the
     * composite usable, so requests can be added again later.
     */
    private CompositeSubscription mSubscriptions;

    public StudyPlanPresenter(Context context, StudyPlanContract.View view) {
        mView = view;
        mContent = context;
        mSubscriptions = new CompositeSubscription();
        // Gives the view this presenter, so the view can ask for loads, creates and updates.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The view is set to null first, so callbacks that still arrive find no view; clear() then
        // cancels the pending subscriptions.
        mView = null;
        mSubscriptions.clear();
    }

    @Override
    public void loadStudyPlans(Long idDevice) {
        // A new data source is made for each call, so requests share nothing except the context.
        AppLocalDataSource localDataSource = new AppLocalDataSource(mContent);
        // subscribeOn moves the query to an io thread, and observeOn brings the later callbacks
        // back to the main thread, so the view is touched on the UI thread.
        Subscription subscription = localDataSource.getStudyPlans(idDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudyPlan>>() {
                    @Override
                    public void onStart() {
                        // onStart runs inside subscribe() on the calling thread, before the
                        // observeOn switch, so loading shows at once.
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
                    public void onNext(List<StudyPlan> studyPlanList) {
                        if (mView != null) {
                            // The whole list is passed on each emission.
                            mView.onLoaded(studyPlanList);
                        }
                    }
                });
        // Registered so unsubscribe can cancel a load still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void createStudyPlan(StudyPlan studyPlan) {
        AppLocalDataSource localDataSource = new AppLocalDataSource(mContent);
        // Uses the same threading as loadStudyPlans; the plan emitted by the data source goes to
        // onStudyPlanCreated.
        Subscription subscription = localDataSource.createStudyPlan(studyPlan)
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
        // Registered so unsubscribe can cancel a create still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void updateStudyPlan(StudyPlan studyPlan) {
        AppLocalDataSource localDataSource = new AppLocalDataSource(mContent);
        // Uses the same pipeline for an update; the plan emitted by the data source is passed to
        // the view's onStudyPlanDeleted callback.
        Subscription subscription = localDataSource.updateStudyPlan(studyPlan)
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
                        mView.onStudyPlanDeleted(studyPlan);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
