package com.lormetix.edulearnaid.function.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment that keeps the event subscription of subscribeEvents() while its view exists.
 */
public class BaseFragment extends Fragment {

    private CompositeSubscription mSubscriptions;

    /**
     * Subclasses return their RxBus subscription here; null means none.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so a view rebuilt from the back stack subscribes
        // again.
        addSubscription(subscribeEvents());
    }

    /**
     * Keeps a subscription until the view is destroyed; null is ignored.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscriptions != null) {
            // clear unsubscribes the kept subscriptions but leaves the composite usable for the
            // next view, which unsubscribe would not.
            mSubscriptions.clear();
        }
    }
}
