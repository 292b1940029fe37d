/*
 * Writes msg followed by value as a debug log under tag.
 */
package com.quavador.util;

import com.quavador.bus3.BusLogger;

public class LogUtil {
    public static void logValue(String msg, Object value, String tag) {
        BusLogger.debug(tag, msg + value);
    }
}
