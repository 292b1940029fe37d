package com.quavador.logging;

import com.quavador.bus3.BusLogger;
import com.quavador.json.JsonBuilder;

/**
 * Log-text and JSON helpers of the tts code.
 */
public class Logger {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }

    /**
     * Logs the message with the value appended, at debug level.
     */
    public static void debugAppend(StringBuilder msg, Object value, String tag) {
        BusLogger.debug(tag, String.valueOf(msg) + value);
    }

    public static void debugFlag(String msg, boolean value, String tag) {
        BusLogger.debug(tag, msg + value);
    }

    public static void debugValue(String msg, String value, String tag) {
        BusLogger.debug(tag, msg + value);
    }

    public static void warnValue(String msg, String value, String tag) {
        BusLogger.warn(tag, msg + value);
    }

    /**
     * Logs the message with value; true when checked is empty.
     */
    public static boolean debugIsEmpty(String msg, String value, String tag, String checked) {
        BusLogger.debug(tag, msg + value);
        return checked == null || checked.isEmpty();
    }

    public static JsonBuilder jsonOf(String k1, Object v1, String k2, Object v2) {
        return JsonBuilder.create().put(k1, v1).put(k2, v2);
    }
}
