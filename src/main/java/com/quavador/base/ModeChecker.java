package com.quavador.base;

/**
 * The state of the tts node ("idle", "busy", ...), as last set.
 */
public class ModeChecker {
    private volatile String state = "idle";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
