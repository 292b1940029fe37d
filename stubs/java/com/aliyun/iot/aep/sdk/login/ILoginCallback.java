// Stand-in for the Aliyun IoT (Living Platform) SDK: login result.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);
}
