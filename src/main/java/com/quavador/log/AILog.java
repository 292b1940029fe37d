package com.quavador.log;

import com.quavador.bus3.BusLogger;

/**
 * Debug log of the SDK's exception reports (the text is usually a stack trace).
 */
public class AILog {
    public static void d(String tag, String msg) {
        BusLogger.debug(tag, msg);
    }
}
