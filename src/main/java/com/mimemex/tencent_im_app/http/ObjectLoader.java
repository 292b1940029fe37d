/*
 * Base for loaders: observe applies the scheduler transformer from the TencentIMSchedulerProvider
 * singleton to any observable passed in.
 */
package com.mimemex.tencent_im_app.http;

import com.mimemex.tencent_im_app.http.schedulers.TencentIMSchedulerProvider;

import io.reactivex.Observable;

public class ObjectLoader {


    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.compose(TencentIMSchedulerProvider.getInstance().applySchedulers());
    }
}
