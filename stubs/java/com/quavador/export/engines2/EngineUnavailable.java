// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): shared error of the export stand-ins.
package com.quavador.export.engines2;

import com.quavador.AIError;

final class EngineUnavailable {
    static final int ERR_ID = 70100;
    static final String ERROR = "engine unavailable";

    static AIError error() {
        return new AIError(ERR_ID, ERROR);
    }

    private EngineUnavailable() {
    }
}
