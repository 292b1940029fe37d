/*
 * Base class for loaders: observe wraps a service Observable in the transformer returned by
 * SchedulerProvider.getInstance().applySchedulers().
 */
package com.mimemex.qihuiot.lib.cloud.http;

import com.mimemex.qihuiot.lib.cloud.http.schedulers.SchedulerProvider;

import io.reactivex.Observable;

public class ObjectLoader {
    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.compose(SchedulerProvider.getInstance().<T>applySchedulers());
    }
}
