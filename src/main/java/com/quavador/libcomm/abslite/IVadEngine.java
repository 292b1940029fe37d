/*
 * Declares a voice activity engine that is also an IEngine, so IEngine.Name.valid accepts its
 * implementations for VAD. Audio goes in through feed with an explicit length, and speech start,
 * end, buffers and levels come back through VadListener.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.vad.VadConfig;

public interface IVadEngine extends IEngine {

    void init(VadConfig config, VadListener listener);

    void start();

    void stop();

    void cancel();

    void feed(byte[] data, int fetchLength);

    void setPauseTime(int pauseTime);

    void destroy();

    interface VadListener {
        void onInit(int status);

        void onError(String id, String error);

        void onVadBegin();

        void onVadEnd();

        void onBuffer(byte[] buffer);

        void onRms(float rms);
    }
}
