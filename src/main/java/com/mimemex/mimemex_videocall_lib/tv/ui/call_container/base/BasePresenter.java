/*
 * Presenter lifecycle: attach a view of type T, then detach it.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base;

public interface BasePresenter<T> {
    /**
     * 注册view
     */
    void register(T view);

    /**
     * 取消注册
     */
    void unRegister();
}
