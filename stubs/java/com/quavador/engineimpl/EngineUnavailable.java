// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
final class EngineUnavailable {
    static final int ERR_ID = 70100;
    static final String ERROR = "engine unavailable";

    private EngineUnavailable() {
    }
}
