/*
 * Supplies the RxJava schedulers for background work and for the Android main thread, plus a
 * transformer that combines the two.
 */
package com.mimemex.baselib.retrofit.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换帮助类
 */
public class SchedulerProvider {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * io线程订阅，主线程回调
     */
    public static <T> ObservableTransformer<T, T> SchedulersTransformer1() {
        // Apply it with compose(): subscription and upstream work run on io, and downstream events
        // arrive on the main thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
