package com.mimemex.devicelib.retrofit.response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer适配: empty onSubscribe and onComplete, so subclasses only need onNext and onError.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
