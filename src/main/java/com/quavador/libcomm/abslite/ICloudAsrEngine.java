/*
 * Declares a cloud recognition contract configured by a JSONObject. Audio goes in through feed,
 * and results, speech start and end, echoed buffers and volume levels come back through
 * OnAsrListener.
 */
package com.quavador.libcomm.abslite;

import org.json.JSONObject;

/**
 * 云端识别引擎
 */
public interface ICloudAsrEngine {
    void init(JSONObject params, OnAsrListener listener);

    void start();

    void stop();

    void cancel();

    void feed(byte[] buffer);

    void destroy();

    interface OnAsrListener {
        void onInit(int status);

        void onResult(boolean isLast, String result);

        void error(String error);

        void beginningOfSpeech();

        void endOfSpeech();

        void bufferReceived(byte[] buffer);

        void rmsChanged(float rmsdB);
    }
}
