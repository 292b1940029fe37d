/*
 * Declares a JSON-configured audio engine: after start, bytes go in through feed, and output
 * buffers are delivered through VoipListener.onVoipBufferReceived.
 */
package com.quavador.libcomm.abslite;

import org.json.JSONObject;

public interface IVoipEngine {
    void init(JSONObject jsonObject, VoipListener listener);

    void start();

    void feed(byte[] bytes);

    void stop();

    void destroy();

    interface VoipListener {
        void onVoipBufferReceived(byte[] buffer);
    }
}
