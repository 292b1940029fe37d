/*
 * Observer that only logs each callback; the login and signature code subclass it, override onNext
 * and onError, and call super so the log line comes before their own handling.
 */
package com.mimemex.tencent_im_app;

import com.mimemex.vlog.Vlog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>订阅者</p>
 */
public class MimemexTIMObserverWapper<T> implements Observer<T> {
    private static final String TAG = MimemexTIMObserverWapper.class.getCanonicalName();

    @Override
    public void onSubscribe(Disposable d) {
        Vlog.i(TAG, "onSubscribe");
    }

    @Override
    public void onNext(T t) {
        Vlog.i(TAG, "onNext  t: " + t);
    }

    @Override
    public void onError(Throwable e) {
        Vlog.i(TAG, "onError  message: " + e.getMessage());
    }

    @Override
    public void onComplete() {
        Vlog.i(TAG, "onComplete");
    }
}
