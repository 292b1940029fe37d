// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): local voiceprint engine: init fails, start reports the error.
package com.quavador.export.engines2;

import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.lite.vprint.VprintConfig;
import com.quavador.lite.vprint.VprintIntent;

public class AILocalVprintEngine {
    private static final AILocalVprintEngine INSTANCE = new AILocalVprintEngine();
    private AILocalVprintListener listener;

    public static AILocalVprintEngine getInstance() {
        return INSTANCE;
    }

    public void init(VprintConfig config, AILocalVprintListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
        }
    }

    public void start(VprintIntent intent) {
        if (listener != null) {
            listener.onError(EngineUnavailable.error());
        }
    }

    public void feedData(int type, byte[] data, int size) {
    }

    public void notifyEvent(String event) {
    }

    public void queryModel() {
        if (listener != null) {
            listener.onError(EngineUnavailable.error());
        }
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void destroy() {
        listener = null;
    }
}
