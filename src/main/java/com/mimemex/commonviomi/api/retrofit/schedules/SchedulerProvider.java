/*
 * Exposes RxJava schedulers through static methods and bundles them into transformers for use with
 * compose, so a chain states its threads in one call.
 */
package com.mimemex.commonviomi.api.retrofit.schedules;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能：线程切换帮助类
 */
public class SchedulerProvider {

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler single() {
        return Schedulers.single();
    }

    /**
     * 统一线程处理：io线程订阅，主线程回调
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Work starts on the io pool, and downstream callbacks run on the Android main thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }

    /**
     * 统一线程处理：订阅和回调均在io线程
     */
    public static <T> ObservableTransformer<T, T> applySchedulers2() {
        // observeOn(io()) may deliver on a different io thread from the one that did the work.
        return upstream -> upstream.subscribeOn(io()).observeOn(io());
    }

    /**
     * io线程订阅，主线程回调
     */
    public static <T> ObservableTransformer<T, T> SchedulersTransformer1() {
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
