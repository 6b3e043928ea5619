package com.lormetix.edulearnaid.utils;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus: events posted are passed to every current subscriber.
 */
public class RxBus {
    private static final String TAG = "RxBus";
    private static final RxBus INSTANCE = new RxBus();

    /**
     * SerializedSubject lets post be called from several threads at once; PublishSubject passes on
     * only events posted after a subscriber joined.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // With no subscriber the event is dropped.
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    /**
     * A new subscriber on each call (a subscriber is used once): ignores events, logs errors.
     */
    public static <T> Subscriber<T> defaultSubscriber() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // After onError the subscription ends, so later events are no longer received.
                Log.e(TAG, "event handling failed", e);
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
