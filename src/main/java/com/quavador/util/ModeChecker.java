package com.quavador.util;

/**
 * Reads a node state string: busy while it is "busy".
 */
public class ModeChecker {
    public static final String BUSY = "busy";

    public static boolean isBusy(String state) {
        return BUSY.equals(state);
    }
}
