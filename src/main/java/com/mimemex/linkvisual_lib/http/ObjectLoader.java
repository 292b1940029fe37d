/*
 * Base class whose observe method applies the shared SchedulerProvider schedulers transformer to
 * any Observable it is given.
 */
package com.mimemex.linkvisual_lib.http;

import com.mimemex.linkvisual_lib.http.schedulers.SchedulerProvider;

import io.reactivex.rxjava3.core.Observable;

public class ObjectLoader {
    protected <T>Observable<T> observe(Observable<T> observable){
        return observable.compose(SchedulerProvider.getInstance().applySchedulers());
    }
}
