// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class LocalAsrEngineImpl implements ILocalAsrEngine {
    private OnAsrListener listener;

    @Override
    public void init(LocalAsrConfig config, OnAsrListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (listener != null) {
            try {
                listener.onError(String.valueOf(EngineUnavailable.ERR_ID), EngineUnavailable.ERROR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNetBinPath(String netBin) {
    }

    @Override
    public void start(LocalAsrParams params) {
        report();
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void feed(byte[] data) {
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public String getVersion() {
        return "";
    }
}
