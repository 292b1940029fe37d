/*
 * Lazily created singleton that hands out the RxJava io, computation and Android main-thread
 * schedulers. applySchedulers returns a transformer for compose that subscribes upstream on io and
 * delivers on the main thread.
 */
package com.mimemex.qihuiot.lib.cloud.http.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the work on io and delivers on the main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static volatile SchedulerProvider instance;

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        // Double-checked locking: volatile makes the unlocked check see a fully built instance,
        // and the second check under the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(io()).observeOn(ui());
    }
}
