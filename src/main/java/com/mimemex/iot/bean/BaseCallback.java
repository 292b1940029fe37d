/*
 * Hands one value of type T to the caller; call returns nothing.
 */
package com.mimemex.iot.bean;

/**
 * 单值回调
 */
public interface BaseCallback<T> {
    void call(T t);
}
