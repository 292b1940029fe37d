/*
 * Base loader whose observe method applies SchedulerProvider's shared scheduler transformer to any
 * Observable, so subclasses set threading in one place.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http;

import com.mimemex.mimemex_videocall_lib.cloud.http.schedulers.SchedulerProvider;

import io.reactivex.Observable;

public class ObjectLoader {

    /**
     * 为请求应用线程调度
     */
    protected  <T> Observable<T> observe(Observable<T> observable) {
        return observable.compose(SchedulerProvider.getInstance().<T>applySchedulers());
    }

}
