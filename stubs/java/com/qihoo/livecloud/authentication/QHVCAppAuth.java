// Stand-in for the Qihoo live cloud SDK authentication: the app's video cloud authorisation status.
// The video cloud that grants it can't be reached, so the app stays unauthorised (status 0) unless set.
package com.qihoo.livecloud.authentication;

public class QHVCAppAuth {
    public static final int AUTH_NONE = 0;
    public static final int AUTH_OK = 1;

    private static final QHVCAppAuth INSTANCE = new QHVCAppAuth();

    private volatile int authStatus = AUTH_NONE;

    public static QHVCAppAuth getInstance() {
        return INSTANCE;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int status) {
        authStatus = status;
    }
}
