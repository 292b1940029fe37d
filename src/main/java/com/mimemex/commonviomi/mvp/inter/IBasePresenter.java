package com.mimemex.commonviomi.mvp.inter;

/**
 * A presenter is given its view by subscribe and lets go of it (and its work) in unSubscribe.
 */
public interface IBasePresenter<V> {
    void subscribe(V view);

    void unSubscribe();
}
