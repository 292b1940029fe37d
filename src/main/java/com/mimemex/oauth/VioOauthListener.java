/*
 * Receives login and token-refresh results, delivered on the UI thread.
 */
package com.mimemex.oauth;

public interface VioOauthListener {

    /**
     * 登录结果回调
     */
    public void onResult(VioOauthResult result);
}
