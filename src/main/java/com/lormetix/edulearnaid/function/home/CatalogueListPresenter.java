/*
 * Loads a catalogue's child entries from the local data source on an I/O thread. It delivers the
 * loading state, results and errors to the view on the main thread. Every load subscription joins
 * mSubscriptions, and unsubscribe cancels them all and drops the view, so it belongs in the view's
 * teardown.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;

import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Catalogue;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CatalogueListPresenter implements CatalogueListContract.Presenter {

    private Context mContent;
    private CatalogueListContract.View mView;
    private CompositeSubscription mSubscriptions;

    public CatalogueListPresenter(Context context, CatalogueListContract.View view) {
        mContent = context;
        mView = view;
        mSubscriptions = new CompositeSubscription();
        // Registers itself with the view, so constructing the presenter is enough for the view to
        // hold it.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mView = null;
        mSubscriptions.clear();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void getCatalogue(Long modelId, Long catalogueId) {
        Subscription subscription = new AppLocalDataSource(mContent).getCataloguesByParentId(modelId, catalogueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Catalogue>>() {
                    @Override
                    public void onStart() {
                        // onStart runs during subscribe on the calling thread, before observeOn
                        // takes effect.
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        // Both terminal paths, completion and error, hide the loading indicator.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(List<Catalogue> catalogueList) {
                        mView.onLoaded(catalogueList);
                    }
                });

        // Tracked so that unsubscribe can cancel a load that is still running.
        mSubscriptions.add(subscription);
    }
}
