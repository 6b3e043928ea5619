package com.lormetix.edulearnaid.function.widget;

/**
 * Basic functionality to represent an item in an adapter.
 *
 * @param <T> The model that this view displays.
 */
public interface IAdapterView<T> {

    /**
     * Fills this view from item; position is the item's index in the adapter.
     */
    void bind(T item, int position);
}
