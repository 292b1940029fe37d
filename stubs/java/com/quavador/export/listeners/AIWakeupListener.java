// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the wakeup engine.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AIWakeupListener {
    void onInit(int status);
    void onError(AIError error);
    void onReadyForSpeech();
    void onResultDataReceived(byte[] buffer, int size);
    void onRawDataReceived(byte[] buffer, int size);
    void onRawWakeupDataReceived(byte[] buffer, int size);
    void onVprintCutDataReceived(int status, byte[] buffer, int size);
    void onWakeup(String recordId, double confidence, String wakeupWord);
}
