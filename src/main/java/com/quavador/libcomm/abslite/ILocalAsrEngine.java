/*
 * Declares an on-device recognition contract: init with a LocalAsrConfig, start each session with
 * LocalAsrParams, feed audio bytes, then stop or cancel. updateNetBinPath replaces the net
 * resource path given in the config.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;

public interface ILocalAsrEngine {

    void init(LocalAsrConfig config, OnAsrListener listener);

    void updateNetBinPath(String netBin);

    void start(LocalAsrParams params);

    void stop();

    void cancel();

    void feed(byte[] data);

    void destroy();

    /**
     * 获取识别核心版本号
     */
    String getVersion();

    /**
     * Every callback may throw a checked Exception, so engine code that invokes them must catch it
     * or declare it.
     */
    interface OnAsrListener {
        void onInit() throws Exception;

        void onResult(boolean isLast, String text) throws Exception;

        void onError(String type, String errorInfo) throws Exception;

        void beginningOfSpeech() throws Exception;

        void endOfSpeech() throws Exception;

        void rmsChanged(float rms) throws Exception;

        void bufferReceived(byte[] buffer) throws Exception;
    }
}
