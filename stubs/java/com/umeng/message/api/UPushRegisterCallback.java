// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry.
package com.umeng.message.api;

/** Result of PushAgent.register. */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
