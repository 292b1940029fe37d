/*
 * Delivers one outcome: the data on success, otherwise an error code and message.
 */
package com.mimemex.commonviomi.api;

/**
 * 通用异步结果回调
 */
public interface AppCallback<T> {

    void onSuccess(T data);

    void onFail(int errorCode, String msg);
}
