// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): local grammar ASR over its native kernel: init fails, start reports the error.
package com.quavador.export.engines2;

import com.quavador.export.config.AILocalASRConfig;
import com.quavador.export.intent.AILocalASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.export.listeners.AIUpdateListener;

public class AILocalASREngine {
    private AIASRListener listener;

    public static AILocalASREngine createInstance() {
        return new AILocalASREngine();
    }

    public void init(AILocalASRConfig config, AIASRListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
        }
    }

    public void start(AILocalASRIntent intent) {
        if (listener != null) {
            listener.onError(EngineUnavailable.error());
        }
    }

    public void updateNetBinPath(String netBinPath, AIUpdateListener updateListener) {
        if (updateListener != null) {
            updateListener.failed();
        }
    }

    public void updateVocabs(String vocabs, AIUpdateListener updateListener) {
        if (updateListener != null) {
            updateListener.failed();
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
