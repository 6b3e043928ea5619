/*
 * Pairs the catalogue-list presenter, which fetches the children of a parent catalogue, with the
 * view callbacks it drives: loading shown and hidden, an error, and the loaded list.
 */
package com.lormetix.edulearnaid.ui.home;

import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.ui.widget.BasePresenter;
import com.lormetix.edulearnaid.ui.widget.BaseView;

import java.util.List;

/**
 * Catalogue list
 */
public interface CatalogueListContract {

  interface Presenter extends BasePresenter {
    void getCatalogue(Long modelId, Long parentId);
  }

  interface View extends BaseView<CatalogueListContract.Presenter> {
    void showLoading();

    void hideLoading();

    void handleError(Throwable t);

    void onLoaded(List<Catalogue> catalogueList);
  }

}
