// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class VadEngineImpl implements IVadEngine {
    private VadListener listener;

    @Override
    public void init(VadConfig config, VadListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(String.valueOf(EngineUnavailable.ERR_ID), EngineUnavailable.ERROR);
        }
    }

    @Override
    public void start() {
        if (listener != null) {
            listener.onError(String.valueOf(EngineUnavailable.ERR_ID), EngineUnavailable.ERROR);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void feed(byte[] data, int fetchLength) {
    }

    @Override
    public void setPauseTime(int pauseTime) {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
