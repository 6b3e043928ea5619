/*
 * Loads contents from the local data source off the main thread and delivers the results to the
 * view on the main thread. The constructor registers itself with the view. Each loadContents call
 * starts a subscription that shows loading, passes the list to onLoaded, and hides loading on
 * completion or error. unsubscribe() drops the view and cancels any loads still running.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;

import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentListPresenter implements ContentListContract.Presenter {
    /**
     * Context used to build the local data source on each load.
     */
    private Context mContent;

    private ContentListContract.View mView;

    private CompositeSubscription mSubscriptions;


    public ContentListPresenter(
            Context context,
            ContentListContract.View view) {
        mView = view;
        mContent = context;
        // Collects the subscription of each load so unsubscribe() can cancel all of them together.
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The view is released and pending loads are cancelled, so no callback reaches a screen
        // that is gone.
        mView = null;
        mSubscriptions.clear();
    }

    @Override
    public void loadContents(Content partialContent, Integer offset, Integer limit) {
        // A new data source is created on every call, from the stored context.
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(mContent);
        Observable<List<Content>> contentsByCriteria = appLocalDataSource.getContentsByCriteria(partialContent, offset, limit);
        // The query runs on the IO scheduler and results are observed on the Android main thread,
        // so the view methods in onNext, onCompleted and onError run on the UI thread.
        Subscription subscription = contentsByCriteria
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Content>>() {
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
                        // Loading is hidden before the error is passed on, so the view is not left
                        // showing progress after a failure.
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(List<Content> contents) {
                        mView.onLoaded(contents);
                    }
                });
        // Added after subscribe() has returned; clear() cancels it along with every other load.
        mSubscriptions.add(subscription);
    }
}
