/*
 * Declares an authorization contract configured by a DdsAuthConfig. doAuth reports success or
 * failure through AIAuthListener, and the getters expose the device name, device id and auth
 * parameters by key.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.auth.DdsAuthConfig;

public interface IAuthEngine {
    /**
     * Interface fields are implicitly public static final, so TAG is one shared constant for every
     * implementer.
     */
    String TAG = "IAuthEngine";

    void init(DdsAuthConfig config);
    void doAuth(AIAuthListener listener);
    boolean isAuthorized();
    String getDeviceName();
    String getDeviceId();
    String getAuthParams(String key);
    interface AIAuthListener {
        void onSuccess();

        void onFailure(String errId, String error);
    }
}
