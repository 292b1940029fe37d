// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): cloud ASR. No speech cloud here: init fails, start reports the error.
package com.quavador.export.engines2;

import com.quavador.export.config.AICloudASRConfig;
import com.quavador.export.intent.AICloudASRIntent;
import com.quavador.export.listeners.AIASRListener;

public class AICloudASREngine {
    private AIASRListener listener;

    public static AICloudASREngine createInstance() {
        return new AICloudASREngine();
    }

    public void init(AICloudASRConfig config, AIASRListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
        }
    }

    public void start(AICloudASRIntent intent) {
        if (listener != null) {
            listener.onError(EngineUnavailable.error());
        }
    }

    public void feedData(byte[] data, int size) {
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void destroy() {
        listener = null;
    }
}
