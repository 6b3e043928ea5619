/*
 * Loads contents from the local database for the list screen. The query runs on the IO scheduler
 * and results are delivered to the view on the main thread. Each load's subscription is kept in a
 * composite, so unsubscribe can cancel every pending load at once and also detach the view.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;

import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentListPresenter implements ContentListContract.Presenter {
    private ContentListContract.View mView;
    private CompositeSubscription mSubscriptions;
    private Context mContent;

    public ContentListPresenter(Context context ,ContentListContract.View view) {
        mView = view;
        mContent = context;
        mSubscriptions = new CompositeSubscription();
        // Registers itself with the view during construction, so the view holds its presenter as
        // soon as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // The view reference is dropped and pending loads are cancelled; a load started after this
        // would dereference a null view.
        mView = null;
        mSubscriptions.clear();
    }

    @Override
    public void loadContents(Content content,Integer start, Integer end) {
           // A new data source is created for each load.
           AppLocalDataSource dataSource = new AppLocalDataSource((mContent));
            Subscription subscription = dataSource
                    .getContentsByCriteria(content,start,end)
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
                            mView.hideLoading();
                            mView.handleError(e);
                        }

                        @Override
                        public void onNext(List<Content> contentList) {
                            mView.onLoaded(contentList);
                        }
                    });
        // Kept so unsubscribe can cancel this load.
        mSubscriptions.add(subscription);
    }
}
