// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): listener of the sentence (file) ASR engine.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AICloudASRSentenceListener {
    void onInit(int status, String message);
    void onProgress(int progress);
    void onAsrSentenceResult(String sentenceId, String result, AIError error);
}
