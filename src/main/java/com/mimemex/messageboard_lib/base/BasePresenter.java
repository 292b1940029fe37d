/*
 * Holds the view a presenter reports to and the Rx subscriptions it starts. The view comes from
 * the constructor or setView. onDestroy clears it and disposes the subscriptions, so getView
 * returns null afterwards.
 */
package com.mimemex.messageboard_lib.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V mView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Leaves the view null until setView is called; the composite is created later by add.
     */
    public BasePresenter() {

    }

    public BasePresenter(V view) {
        mView = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        mView = null;
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        // Nulling the composite lets a later add start a fresh one rather than reuse a disposed
        // one.
        mCompositeDisposable = null;
    }

    public V getView() {
        return mView;
    }

    protected void add(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    @Override
    public void setView(V view) {
        mView = view;
    }
}
