package com.quavador.cloud;

import java.util.Map;

/** Answers of one request to the speech cloud: the parsed response, audio chunks, or an error. */
public interface CloudResponseCallback {

    /** Returns true when the response was consumed. */
    boolean onResponse(Map<String, Object> response);

    void onBufferReceived(byte[] audio, int channel);

    void onError(int errorCode, String errorMessage);
}
