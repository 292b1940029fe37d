// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the local voiceprint engine.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalVprintListener {
    void onInit(int status);
    void onError(AIError error);
    void onResults(AIResult result);
}
