/*
 * View contract through which a view is handed its presenter of type T.
 */
package com.lormetix.edulearnaid.function.widget;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
