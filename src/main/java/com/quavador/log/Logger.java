package com.quavador.log;

import com.quavador.bus3.BusLogger;

/**
 * Short-named log calls of the socket node, written to the bus log.
 */
public class Logger {
    public static void d(String tag, String msg) {
        BusLogger.debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        BusLogger.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        BusLogger.error(tag, msg);
    }
}
