/*
 * Declares a wakeup engine that is also an IEngine, so IEngine.Name.valid accepts its
 * implementations for all three wakeup names. Wake words and a blacklist are set separately from
 * the session that start begins with a WakeupParam, and audio arrives through feed.
 * OnWakeupListener receives the matched words, a direction in degrees, and cut waveforms with bos
 * and eos positions.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;

public interface IWakeupEngine extends IEngine {

    void init(WakeupCfg cfg, OnWakeupListener listener);

    void set(String param);

    void setWakeupWords(Collection<WordBean> words);

    void setBlackWords(String[] blackList);

    void start(WakeupCfg.WakeupParam param);

    void stop();

    void feed(byte[] data);

    void destroy();

    void resetDriveMode();

    /**
     * Reads one int engine value by string key; the set of keys is defined by the implementation.
     */
    int getValueOf(String key);

    String getStartConf();
    String getNewConf();


    interface OnWakeupListener {
        void onInit(int status);

        void onError(int id, String error);

        void onResult(String words);

        void onNearInformation(String nearestInfo);

        void onDoaResult(int degree);

        void onVprintCutDataReceived(int mode, byte[] wave, int bos);

        //engine回调
        void onResultDataReceived(byte[] wave, int bos, int eos);

        void onAecDataReceived(byte[] data, int avgRmsDB);
    }
}
