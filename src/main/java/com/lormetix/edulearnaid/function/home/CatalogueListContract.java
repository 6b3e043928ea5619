/*
 * Pairs the catalogue list screen with its loader: the presenter's getCatalogue fetches a
 * catalogue's children, and the view receives the loading state, the loaded list or an error.
 */
package com.lormetix.edulearnaid.function.home;

import com.lormetix.edulearnaid.function.widget.BasePresenter;
import com.lormetix.edulearnaid.function.widget.BaseView;
import com.lormetix.edulearnaid.model.Catalogue;

import java.util.List;

// This specifies the contract between the view and the presenter.
public interface CatalogueListContract {

    interface View extends BaseView<Presenter> {

        void handleError(Throwable e);

        void hideLoading();

        void onLoaded(List<Catalogue> catalogueList);

        void showLoading();
    }

    interface Presenter extends BasePresenter {
        void getCatalogue(Long modelId, Long catalogueId);
    }
}
