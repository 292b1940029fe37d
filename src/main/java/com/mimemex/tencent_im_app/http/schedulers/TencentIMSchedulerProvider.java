/*
 * Provides one shared set of RxJava schedulers, plus a transformer that runs work on the io pool
 * and delivers results on the Android main thread.
 */
package com.mimemex.tencent_im_app.http.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and deliver on the main thread.
 */
public class TencentIMSchedulerProvider {

    private static volatile TencentIMSchedulerProvider instance;

    private TencentIMSchedulerProvider() {
    }

    public static TencentIMSchedulerProvider getInstance() {
        // Double-checked locking. The volatile field ensures other threads only see a fully built
        // instance.
        if (instance == null) {
            synchronized (TencentIMSchedulerProvider.class) {
                if (instance == null) {
                    instance = new TencentIMSchedulerProvider();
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
        // subscribeOn moves the upstream subscription onto io. observeOn then delivers every item,
        // error and completion on the main thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
