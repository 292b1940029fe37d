/*
 * Contract for a wakeup kernel: set its words and extra settings, start and stop it, and push
 * audio through feed. It also exposes channel info, configurations and a version, and release ends
 * it.
 */
package com.quavador.R;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;

public interface WakeupEngine {
    void setBlackWords(String[] words);

    void setWakeupWords(Collection<WordBean> words);

    void setExtraConf(String conf);

    void reset();

    void start();

    void stop();

    void release();

    void feed(byte[] data);

    /**
     * 输出带vper信息的json
     * 格式如下
     * {
     * "aecChan": 2,
     * "bfChan": 4
     * }
     */
    String getVprintInfo();

    /**
     * 获取kernel开始工作时的配置
     */
    String getStartConf();

    /**
     * 调用feed函数后，通过该接口获取kernel最近更新的配置
     */
    String getNewConf();

    /**
     * 设置kernel的音量值
     */
    void setVolume(String volume);

    String getVersion();
}
