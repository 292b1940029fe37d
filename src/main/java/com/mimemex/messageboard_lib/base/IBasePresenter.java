/*
 * Minimal presenter contract: a view is handed in through setView and released in onDestroy.
 */
package com.mimemex.messageboard_lib.base;

public interface IBasePresenter<V extends IBaseView> {

    void onDestroy();

    void setView(V view);
}
