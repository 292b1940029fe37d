/*
 * Builds debug lines for the bus log. startMessage opens a StringBuilder, and appendConfig or
 * logLength then append one value to it and log the result.
 */
package com.quavador.logformat;

import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

/**
 * Small builders for the engine proxies' debug lines.
 */
public class LogHelper {

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static void appendConfig(JSONObject config, StringBuilder message, String tag) {
        // The passed builder is modified in place, so reusing it repeats this append. A JSONObject
        // is appended through its toString, and a null config appends "null".
        BusLogger.debug(tag, message.append(config).toString());
    }

    public static void logText(String label, String value, String tag) {
        BusLogger.debug(tag, label + value);
    }

    public static void logInt(String label, int value, String tag) {
        BusLogger.debug(tag, label + value);
    }

    public static void logLength(StringBuilder message, int length, String tag) {
        BusLogger.debug(tag, message.append(length).toString());
    }
}
