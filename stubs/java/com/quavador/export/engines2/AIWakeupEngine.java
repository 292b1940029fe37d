// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): wakeup over its native kernel: init fails, nothing is ever woken.
package com.quavador.export.engines2;

import com.quavador.export.config.AIWakeupConfig;
import com.quavador.export.intent.AIWakeupIntent;
import com.quavador.export.listeners.AIWakeupListener;

public class AIWakeupEngine {
    private AIWakeupListener listener;

    public static AIWakeupEngine createInstance() {
        return new AIWakeupEngine();
    }

    public void init(AIWakeupConfig config, AIWakeupListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(EngineUnavailable.error());
        }
    }

    public void start(AIWakeupIntent intent) {
    }

    public void feedData(byte[] data, int size) {
    }

    public void setDynamicParam(String json) {
    }

    public void stop() {
    }

    public void destroy() {
        listener = null;
    }
}
