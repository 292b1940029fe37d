/*
 * RxJava Observer base with empty onSubscribe and onComplete, so subclasses implement only onNext
 * and onError.
 */
package com.mimemex.base.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer适配
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
