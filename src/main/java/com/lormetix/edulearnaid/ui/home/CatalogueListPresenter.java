/*
 * Loads the child catalogues of a parent from AppLocalDataSource and passes progress to the view.
 * Each getCatalogue call runs the query on the IO scheduler, delivers its callbacks on the main
 * thread and adds the subscription to a shared CompositeSubscription. unsubscribe drops the view
 * and clears that set, which cancels pending queries; a cleared CompositeSubscription still
 * accepts later additions.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;

import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Catalogue;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Catalogue list
 */
public class CatalogueListPresenter implements CatalogueListContract.Presenter {

  private CatalogueListContract.View mView;
  private Context mContent;
  private CompositeSubscription mSubscriptions;

  public CatalogueListPresenter(Context context, CatalogueListContract.View mView) {
    this.mView = mView;
    this.mContent = context;
    mSubscriptions = new CompositeSubscription();
    // Registers itself with the view here, so the view has its presenter as soon as construction
    // returns.
    this.mView.setPresenter(this);
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    mView = null;
    mSubscriptions.clear();
  }

  @Override
  public void getCatalogue(Long modelId, Long parentId) {
    AppLocalDataSource dataSource = new AppLocalDataSource(mContent);
    Subscription subscription = dataSource.getCataloguesByParentId(modelId, parentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Catalogue>>() {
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
          public void onNext(List<Catalogue> catalogueList) {
            mView.onLoaded(catalogueList);
          }
        });
    mSubscriptions.add(subscription);
  }
}
