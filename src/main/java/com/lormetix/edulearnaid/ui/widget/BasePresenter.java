package com.lormetix.edulearnaid.ui.widget;

/**
 * Presenter lifecycle pair; each subscribe is meant to be matched by one unsubscribe.
 */
public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
