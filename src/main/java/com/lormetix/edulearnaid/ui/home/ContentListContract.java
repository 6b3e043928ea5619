/*
 * Defines the contract between the content list screen and its presenter. The presenter loads
 * contents for a criteria object and range. The view receives the loaded list, loading show and
 * hide calls, and any error.
 */
package com.lormetix.edulearnaid.ui.home;

import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.ui.widget.BasePresenter;
import com.lormetix.edulearnaid.ui.widget.BaseView;

import java.util.List;

public interface ContentListContract {
    interface View extends BaseView<Presenter> {
        void onLoaded(List<Content> contents);
        void showLoading();
        void hideLoading();
        void handleError(Throwable e);
    }

    interface Presenter extends BasePresenter {
        /**
         * The fragment passes the catalogue's start and end values as the last two arguments.
         */
        void loadContents(Content content,Integer start,Integer amount);
    }
}
