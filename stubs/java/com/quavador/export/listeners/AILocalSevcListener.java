// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the local echo-cancelling (sevc) engine.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AILocalSevcListener {
    void onInit(int status);
    void onError(AIError error);
    void onBufferReceived(byte[] buffer);
}
