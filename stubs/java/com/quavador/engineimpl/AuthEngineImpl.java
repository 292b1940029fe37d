// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.bean.auth.DdsAuthConfig;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class AuthEngineImpl implements IAuthEngine {
    private DdsAuthConfig config;

    @Override
    public void init(DdsAuthConfig config) {
        this.config = config;
    }

    /** No licence can be checked here: authorisation always fails. */
    @Override
    public void doAuth(AIAuthListener listener) {
        if (listener != null) {
            listener.onFailure("auth_unavailable", EngineUnavailable.ERROR);
        }
    }

    @Override
    public boolean isAuthorized() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getAuthParams(String key) {
        return "";
    }
}
