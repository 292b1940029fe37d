// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class MultipleMicWakeupEngine implements IWakeupEngine {
    private OnWakeupListener listener;

    @Override
    public void init(WakeupCfg cfg, OnWakeupListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
        }
    }

    @Override
    public void set(String param) {
    }

    @Override
    public void setWakeupWords(Collection<WordBean> words) {
    }

    @Override
    public void setBlackWords(String[] blackList) {
    }

    @Override
    public void start(WakeupCfg.WakeupParam param) {
        if (listener != null) {
            listener.onError(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void feed(byte[] data) {
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void resetDriveMode() {
    }

    @Override
    public int getValueOf(String key) {
        return -1;
    }

    @Override
    public String getStartConf() {
        return "";
    }

    @Override
    public String getNewConf() {
        return "";
    }
}
