// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): local echo-cancelling (sevc) engine: init fails, nothing is produced.
package com.quavador.export.engines2;

import com.quavador.export.config.AILocalSevcConfig;
import com.quavador.export.intent.AILocalSevcIntent;
import com.quavador.export.listeners.AILocalSevcListener;

public class AILocalSevcEngine {
    private AILocalSevcListener listener;

    public static AILocalSevcEngine createInstance() {
        return new AILocalSevcEngine();
    }

    public void init(AILocalSevcConfig config, AILocalSevcListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(EngineUnavailable.error());
        }
    }

    public void start(AILocalSevcIntent intent) {
    }

    public void feedData(byte[] data, int size) {
    }

    public void stop() {
    }

    public void destroy() {
        listener = null;
    }

    /** Holds the listener the engine's results go to (null once destroyed). */
    public static class ListenerHolder {
        public AILocalSevcListener listener;

        public ListenerHolder(AILocalSevcListener listener) {
            this.listener = listener;
        }
    }
}
