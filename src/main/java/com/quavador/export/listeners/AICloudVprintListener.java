package com.quavador.export.listeners;

import com.quavador.AIError;

/** Events of the cloud voiceprint engine: init, register/unregister and verify results (raw JSON data), errors. */
public interface AICloudVprintListener {
    void onInit(int status, String message);

    void onRegister(int state, String data);

    void onUnregister(int state, String data);

    void onVerifyHttp(int state, String data);

    void onVerifyWS(String result);

    void onError(AIError error);
}
