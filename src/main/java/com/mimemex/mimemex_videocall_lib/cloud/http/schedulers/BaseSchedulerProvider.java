/*
 * Lets implementations supply RxJava schedulers for I/O, UI and computation work, and a
 * type-preserving ObservableTransformer.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * Allow providing different types of [Scheduler]s.
 */
public interface BaseSchedulerProvider {

    Scheduler io();

    Scheduler ui();

    Scheduler computation();

    <T> ObservableTransformer<T, T> applySchedulers();

}
