// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the cloud ASR engine.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AIASRListener {
    void onInit(int status);
    void onError(AIError error);
    void onResults(AIResult result);
    void onRmsChanged(float rmsdB);
    void onReadyForSpeech();
    void onBeginningOfSpeech();
    void onEndOfSpeech();
    void onRawDataReceived(byte[] buffer, int size);
    void onResultDataReceived(byte[] buffer, int size);
    void onNotOneShot();
}
