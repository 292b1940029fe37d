package com.mimemex.base.core;

/**
 * 通用的回调
 * @param <T> 回调传递的数据类型
 */
public interface CommonCallback<T> {

    /**
     * T 传递的泛型数据
     */
    void onNext(T t);

    /**
     * Optional; the default does nothing, so implementers may ignore failures.
     */
    default void onFail() {

    }
}
