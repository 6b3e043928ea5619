/*
 * Pairs the view and presenter roles for a screen that loads a list of contents. The presenter
 * queries contents and reports back through the view's loading, result and error methods.
 */
package com.lormetix.edulearnaid.function.home;

import com.lormetix.edulearnaid.function.widget.BasePresenter;
import com.lormetix.edulearnaid.function.widget.BaseView;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

public interface ContentListContract {

    interface View extends BaseView<Presenter> {

        void onLoaded(List<Content> contents);

        void showLoading();

        void hideLoading();

        void handleError(Throwable throwable);
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the entries that match the given partial content, paged by offset and limit.
         */
        void loadContents(Content partialContent, Integer offset, Integer limit);
    }
}
