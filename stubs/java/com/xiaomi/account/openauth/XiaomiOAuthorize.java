// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), not served by any registry.
// Sign-in with a Xiaomi account needs the Xiaomi account app/cloud, which cannot be had here: the
// request is built as usual, and its result is an error saying the service is unavailable.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class XiaomiOAuthorize {

    /** Error code of a result when Xiaomi account sign-in is not available. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1001;

    private long appId;
    private String redirectUrl;
    private String state;

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public XiaomiOAuthorize setState(String state) {
        this.state = state;
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetOAuthCode(Activity activity) {
        final XiaomiOAuthResults result = XiaomiOAuthResults.error(ERROR_SERVICE_UNAVAILABLE,
                "Xiaomi account sign-in is not available");
        return () -> result;
    }
}
