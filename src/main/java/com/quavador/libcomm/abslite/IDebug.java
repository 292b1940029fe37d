/*
 * Declares debug controls: log level, an audio debug switch with its save path, and the
 * getSoVersion string array.
 */
package com.quavador.libcomm.abslite;

public interface IDebug {
    String TAG = "IDebug";

    void init();

    void setLogLevel(int logLevel);

    void setAudioDebug(boolean debug);

    void setAudioSavePath(String path);

    String[] getSoVersion();
}
