// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): cloud TTS. No speech cloud here: init fails, every synthesis reports the error.
package com.quavador.export.engines2;

import com.quavador.export.config.AICloudTTSConfig;
import com.quavador.export.intent.AICloudTTSIntent;
import com.quavador.export.listeners.AITTSListener;

public class AICloudTTSEngine {
    private AITTSListener listener;

    public static AICloudTTSEngine createInstance() {
        return new AICloudTTSEngine();
    }

    public void init(AICloudTTSConfig config, AITTSListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
        }
    }

    public void synthesize(AICloudTTSIntent intent, String text, String scene) {
        if (listener != null) {
            listener.onError(scene, EngineUnavailable.error());
        }
    }

    public void stop() {
    }

    public void destroy() {
        listener = null;
    }
}
