// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): local grammar builder: init fails, build reports the error.
package com.quavador.export.engines2;

import com.quavador.export.listeners.AILocalGrammarListener;

public class AILocalGrammarEngine {
    private AILocalGrammarListener listener;

    public static AILocalGrammarEngine createInstance() {
        return new AILocalGrammarEngine();
    }

    public void init(String resBin, AILocalGrammarListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(-1);
        }
    }

    public void startBuild(String fileName, String outputPath) {
        if (listener != null) {
            listener.onError(EngineUnavailable.error());
        }
    }

    public void destroy() {
        listener = null;
    }
}
