// Stand-in for the Aliyun IoT (Living Platform) SDK: the account session. An auth-code login succeeds for a
// non-empty code; the session lives in memory.
package com.aliyun.iot.aep.sdk.login;

public class LoginBusiness {
    private static volatile boolean login;

    public static boolean isLogin() {
        return login;
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        if (authCode == null || authCode.isEmpty()) {
            login = false;
            if (callback != null) callback.onLoginFailed(-1, "auth code is empty");
            return;
        }
        login = true;
        if (callback != null) callback.onLoginSuccess();
    }

    public static void logout(ILogoutCallback callback) {
        login = false;
        if (callback != null) callback.onLogoutSuccess();
    }
}
