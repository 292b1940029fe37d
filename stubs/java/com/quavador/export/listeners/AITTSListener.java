// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the TTS engines.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AITTSListener {
    void onInit(int status);
    void onError(String scene, AIError error);
    void onReady(String scene);
    void onSynthesizeStart(String scene);
    void onSynthesizeDataArrived(String scene, byte[] buffer);
    void onSynthesizeFinish(String scene);
    void onCompletion(String scene);
    void onProgress(int currentTime, int totalTime, boolean isRefTextTTSFinished);
}
