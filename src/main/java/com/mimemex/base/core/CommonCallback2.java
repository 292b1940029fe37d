/*
 * Callback that passes a value together with an extra string parameter.
 */
package com.mimemex.base.core;

/**
 * 可以接收一个参数param
 */
public interface CommonCallback2<T> {

    void onNext(T t, String param);

}
