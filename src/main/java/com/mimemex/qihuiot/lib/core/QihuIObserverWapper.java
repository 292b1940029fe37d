package com.mimemex.qihuiot.lib.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Result sink of the Qihoo camera calls. It is an Rx Observer, so it can be subscribed directly;
 * callers override only the callbacks they need (usually onNext and onError).
 */
public class QihuIObserverWapper<T> implements Observer<T> {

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
