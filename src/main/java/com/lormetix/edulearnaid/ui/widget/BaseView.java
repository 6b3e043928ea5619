package com.lormetix.edulearnaid.ui.widget;

/**
 * Lets a view receive the presenter that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
