/*
 * Presenter contract of two paired calls, subscribe and unsubscribe, left wholly to
 * implementations.
 */
package com.lormetix.edulearnaid.function.widget;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
