/*
 * Debug and failure lines for the bus log. Helpers that take a StringBuilder append one value to
 * that same builder and then log it.
 */
package com.quavador.logtext;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;

/**
 * Log line helpers of the wake-up proxy.
 */
public class LogText {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder join(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void debugJoin(String label, String value, String tag) {
        BusLogger.debug(tag, label + value);
    }

    public static void failureJoin(String first, String second, String tag) {
        // Logs through BusLogger.logFailure, not at debug level.
        BusLogger.logFailure(tag, first + second);
    }

    /** Logs label + value and tells whether check is empty. */
    public static boolean logIsEmpty(String label, String value, String tag, String check) {
        BusLogger.debug(tag, label + value);
        // The value that is logged and the string that is checked are independent.
        // TextUtils.isEmpty is true for both null and "", and the line is logged either way.
        return TextUtils.isEmpty(check);
    }

    public static void logAppend(StringBuilder message, Object value, String tag) {
        // Appends to the caller's builder itself, so a second call on the same builder logs both
        // values.
        BusLogger.debug(tag, message.append(value).toString());
    }

    public static void logAppendNumber(StringBuilder message, int value, String tag) {
        BusLogger.debug(tag, message.append(value).toString());
    }
}
