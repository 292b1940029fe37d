// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.INluEngine;
import com.quavador.libcomm.bean.nlu.LocalNluConfig;

import java.util.ArrayList;
import java.util.List;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class NluEngineImpl implements INluEngine {
    private OnNluListener listener;

    @Override
    public void init(LocalNluConfig config, OnNluListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (listener != null) {
            listener.onError(String.valueOf(EngineUnavailable.ERR_ID), EngineUnavailable.ERROR);
        }
    }

    @Override
    public void startNavi(String text) {
        report();
    }

    @Override
    public void startDui(String text, String thread, String nbest) {
        report();
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public void syncDuiTask(String list) {
    }

    @Override
    public void syncNaviTask(String list) {
    }

    @Override
    public List<String> getLdmContents(String ldmData) {
        return new ArrayList<>();
    }

    @Override
    public void updateLdmContents(String ldmData, List<String> data) {
    }
}
