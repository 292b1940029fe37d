/*
 * Reports a prepared connection's outcome: the url, or failure information.
 */
package com.mimemex.commonviomi.api.http.okhttp;

/**
 * 预建立连接的结果回调
 */
public interface PrepareConnectCallback {

    void onSuccess(String url);

    void onFail(String info);
}
