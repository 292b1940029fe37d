// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IAsrppEngine;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class AsrppEngineImpl implements IAsrppEngine {
    @Override
    public void init(String config, OnAsrppListener listener) {
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void feed(byte[] data) {
    }

    @Override
    public void destroy() {
    }
}
