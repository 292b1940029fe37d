/*
 * Declares a string-configured audio engine: init takes a config and a listener, start and stop
 * bracket feeds of raw bytes, and AsrppResult objects come back through OnAsrppListener.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.asrpp.AsrppResult;

public interface IAsrppEngine {
    void init(String config, OnAsrppListener listener);

    void stop();

    void start();

    void feed(byte[] data);

    void destroy();

    interface OnAsrppListener {
        void onInit(int status);

        void onResults(AsrppResult result);

        void onError(int type, String errorMessage);
    }
}
