// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): listener of the local grammar builder.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AILocalGrammarListener {
    void onInit(int status);
    void onError(AIError error);
    void onBuildCompleted(String outputPath);
}
