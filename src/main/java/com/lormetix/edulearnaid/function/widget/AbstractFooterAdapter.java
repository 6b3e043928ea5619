package com.lormetix.edulearnaid.function.widget;

import android.content.Context;

import java.util.List;

/**
 * Base of the content and catalogue list adapters. No caller adds a footer row, so it lists the
 * items exactly as {@link ListAdapter} does.
 */
public abstract class AbstractFooterAdapter<T, V extends IAdapterView> extends ListAdapter<T, V> {

    /**
     * ListAdapter holds the given list itself, so later changes to it show once the adapter is
     * notified.
     */
    public AbstractFooterAdapter(Context context, List<T> data) {
        super(context, data);
    }
}
