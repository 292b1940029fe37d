/*
 * Observer that ignores every RxJava callback, so subclasses such as the device lookup in
 * CallService override only the callbacks they need.
 */
package com.mimemex.mimemex_videocall_lib.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverWapper<T> implements Observer<T> {

    private final static String TAG = ObserverWapper.class.getName();
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
