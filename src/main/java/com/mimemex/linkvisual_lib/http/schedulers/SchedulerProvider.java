/*
 * A lazily created singleton that hands out RxJava schedulers. applySchedulers combines them so
 * upstream work subscribes on io and results are observed on the Android main thread.
 */
package com.mimemex.linkvisual_lib.http.schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the work on io and delivers on the main thread.
 */
public class SchedulerProvider {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SchedulerProvider instance;

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler computation() {
        return Schedulers.computation();
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Returns a new transformer on each call, to be applied with compose to any Observable.
        return observable -> observable.subscribeOn(io()).observeOn(ui());
    }
}
