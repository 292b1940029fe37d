/*
 * Gathers many thin wrappers over a few cores: builder makes a null-tolerant StringBuilder, debug
 * joins message and value and hands the text to BusLogger at debug level, logCheck and logJsonKey
 * log and then return a result, and of and ofPairs build JSON objects through JsonBuilder. Most
 * public methods only forward their arguments to one of these cores, so changing a core changes
 * every alias that calls it. No state is kept here; getBusClient reads the DDS singleton's current
 * agent on every call.
 */
package com.quavador.util;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.json.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String, log and small-JSON helpers shared by the SDK. The log helpers write "prefix + value"
 * at debug level under the given tag; the *Check helpers also answer whether the checked text is
 * empty. The StringUtils2 classes of the other SDK packages extend this one.
 */
public class StringUtils2 {

    /** The agent node's bus client, or null before DDS has an agent. */
    public static BusClient getBusClient() {
        // Looked up on each call; nothing is cached here.
        Agent agent = DDS.getInstance().getAgent();
        return agent == null ? null : agent.getBusClient();
    }

    // ---- builders and concatenation ----

    public static StringBuilder builder(String start) {
        // new StringBuilder(null) would throw a NullPointerException, so a null start becomes an
        // empty one.
        return new StringBuilder(start == null ? "" : start);
    }

    /**
     * This and the next four methods only forward to builder, so they share its null handling.
     */
    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder startMessage(String start) {
        return builder(start);
    }

    public static StringBuilder startMsg(String start) {
        return builder(start);
    }

    public static StringBuilder buildMessage(String start) {
        return builder(start);
    }

    public static StringBuilder concatBuilder(String a, String b) {
        // Only the start goes through the null check; a null b is appended by StringBuilder as the
        // text "null".
        return builder(a).append(b);
    }

    /**
     * Same result as concatBuilder, as is joinToBuilder.
     */
    public static StringBuilder joinBuilder(String a, String b) {
        return builder(a).append(b);
    }

    public static StringBuilder joinToBuilder(String a, String b) {
        return builder(a).append(b);
    }

    public static StringBuilder joinMsg(String a, Object b, String c) {
        // Example: joinMsg("id=", 7, ";") gives a builder holding "id=7;"; a null b or c is
        // appended as "null".
        return builder(a).append(b).append(c);
    }

    /**
     * Each part goes through StringBuilder.append(Object), so null parts show as "null" and no
     * separator is put between parts: concat("a", 1, null) gives "a1null". A call with no parts
     * returns "".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String joinPath(String dir, String child) {
        // No separator is inserted, so dir must already end with one: joinPath("/data/", "log")
        // gives "/data/log", but joinPath("/data", "log") gives "/datalog".
        return concat(dir, child);
    }

    public static String defaultIfNull(String value, String def) {
        // Only null falls back to def; an empty string is returned as is.
        return value == null ? def : value;
    }

    public static String orDefault(String value, String def) {
        // Same rule as defaultIfNull.
        return value == null ? def : value;
    }

    /** Appends value and then the closing char, e.g. "Bean{x=" + value + '}'. */
    public static String closeBean(StringBuilder sb, Object value, char close) {
        // Returns the finished string, but sb itself keeps the appended characters, so appending
        // to it again continues after the closing char.
        return sb.append(value).append(close).toString();
    }

    public static String closeField(StringBuilder sb, Object value, char close) {
        // Alias of closeBean.
        return closeBean(sb, value, close);
    }

    public static String closeField(StringBuilder sb) {
        // Closes with '}' and returns the text of the whole builder.
        return sb.append('}').toString();
    }

    /** Appends value, the closing quote and the text that follows it. */
    public static StringBuilder appendQuoted(StringBuilder sb, Object value, char quote, String next) {
        // Returns the same builder for more appends; unlike the two-argument overload, no opening
        // quote is written, so sb must already end with it.
        return sb.append(value).append(quote).append(next);
    }

    /** Appends value in single quotes. */
    public static StringBuilder appendQuoted(StringBuilder sb, Object value) {
        // Example: a builder holding "name=" and the value abc becomes "name='abc'".
        return sb.append('\'').append(value).append('\'');
    }

    // ---- logging ----

    private static void debug(String tag, Object msg, Object value) {
        // String.valueOf keeps a null msg from failing and prints it as "null"; the value is
        // joined by string concatenation, so a null value also prints "null". Example: debug(tag,
        // "count = ", 3) logs "count = 3".
        BusLogger.debug(tag, String.valueOf(msg) + value);
    }

    /**
     * The tag comes last here but first in debug; the public helpers take (message, value, tag),
     * except logDebug and the logJson overloads, which take the value first.
     */
    public static void log(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    /**
     * The value comes first in the parameters but is still logged after msg.
     */
    public static void logDebug(Object value, String msg, String tag) {
        debug(tag, msg, value);
    }

    public static void logBool(String msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void logBool(CharSequence msg, boolean value, String tag) {
        // Converting to String makes the String overload the target; passing msg unchanged would
        // resolve back to this method and recurse.
        logBool(String.valueOf(msg), value, tag);
    }

    public static void logBoolean(String msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void logFlag(Object msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void logWithFlag(String msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void logInt(StringBuilder msg, int value, String tag) {
        // Same conversion: the String overload does the logging.
        logInt(msg.toString(), value, tag);
    }

    public static void logInt(String msg, int value, String tag) {
        debug(tag, msg, value);
    }

    public static void logBuilder(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logBuilderValue(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logValue(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logWithTag(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logWithValue(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logWithPrefix(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logText(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logStr(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logData(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logExtra(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logPair(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logTriple(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logJoined(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logConcat(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logAction(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logLen(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logTo(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logMsg(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logInfo(Object msg, Object value, String tag) {
        // logInfo, infoJoin and infoConcat write at info level with the same "msg + value" text;
        // the warn and error helpers below do the same at their levels.
        BusLogger.info(tag, String.valueOf(msg) + value);
    }

    public static void infoJoin(Object msg, Object value, String tag) {
        BusLogger.info(tag, String.valueOf(msg) + value);
    }

    public static void infoConcat(Object msg, Object value, String tag) {
        BusLogger.info(tag, String.valueOf(msg) + value);
    }

    public static void debugJoin(Object msg, Object value, String tag) {
        debug(tag, msg, value);
    }

    public static void logWarn(Object msg, Object value, String tag) {
        BusLogger.warn(tag, String.valueOf(msg) + value);
    }

    public static void logWarnStr(Object msg, Object value, String tag) {
        BusLogger.warn(tag, String.valueOf(msg) + value);
    }

    public static void warnConcat(Object msg, Object value, String tag) {
        BusLogger.warn(tag, String.valueOf(msg) + value);
    }

    public static void logError(Object msg, Object value, String tag) {
        BusLogger.error(tag, String.valueOf(msg) + value);
    }

    public static void logFailureWithValue(Object msg, Object value, String tag) {
        BusLogger.error(tag, String.valueOf(msg) + value);
    }

    public static void logJson(JSONObject json, String msg, String tag) {
        // Wraps msg only to reach the StringBuilder overload; msg must not be null, since new
        // StringBuilder(null) throws.
        logJson(json, new StringBuilder(msg), tag);
    }

    public static void logJson(JSONObject json, StringBuilder msg, String tag) {
        // The JSON object is logged through its toString, after msg.
        debug(tag, msg, json);
    }

    public static void appendAndLog(StringBuilder msg, Object value, String tag) {
        // The builder is only read: nothing is appended to msg itself, and the value goes into the
        // logged text only.
        debug(tag, msg, value);
    }

    public static void appendBooleanAndLog(StringBuilder msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void appendFlagAndLog(StringBuilder msg, boolean value, String tag) {
        debug(tag, msg, value);
    }

    public static void appendIntAndLog(StringBuilder msg, int value, String tag) {
        debug(tag, msg, value);
    }

    public static void appendCountAndLog(StringBuilder msg, int value, String tag) {
        debug(tag, msg, value);
    }

    /** Logs and answers whether checked is empty (callers return early on true). */
    public static boolean logCheck(Object msg, Object value, String tag, Object checked) {
        debug(tag, msg, value);
        // The result ignores msg and value: only checked counts, and null or a toString of length
        // zero gives true; a blank text such as " " is not empty and gives false.
        return checked == null || TextUtils.isEmpty(checked.toString());
    }

    public static boolean logAndCheck(Object msg, Object value, String tag, Object checked) {
        // Alias of logCheck, as is logValueMatch; neither compares value with checked.
        return logCheck(msg, value, tag, checked);
    }

    public static boolean logValueMatch(Object msg, Object value, String tag, Object checked) {
        return logCheck(msg, value, tag, checked);
    }

    /** Logs the object and returns its string for key ("" when absent). */
    public static String logJsonKey(JSONObject json, StringBuilder msg, String tag, String key) {
        // The whole object is logged, not just the value under key.
        debug(tag, msg, json);
        // optString gives "" for a missing key and the string form of a non-string value: with
        // {"n":5} and key n the result is "5".
        return json == null ? "" : json.optString(key);
    }

    public static String optLogged(JSONObject json, StringBuilder msg, String tag, String key) {
        // This and the next three methods only forward to logJsonKey.
        return logJsonKey(json, msg, tag, key);
    }

    public static String optStringLogged(JSONObject json, StringBuilder msg, String tag, String key) {
        return logJsonKey(json, msg, tag, key);
    }

    public static String logJsonField(JSONObject json, StringBuilder msg, String tag, String key) {
        return logJsonKey(json, msg, tag, key);
    }

    public static String logJsonOptString(JSONObject json, StringBuilder msg, String tag, String key) {
        return logJsonKey(json, msg, tag, key);
    }

    // ---- small JSON objects ----

    public static JSONObject of(String key, Object value) {
        // Each call starts a new JsonBuilder, so the returned objects are independent of each
        // other.
        return JsonBuilder.create().put(key, value).build();
    }

    public static JSONObject keyValue(String key, Object value) {
        return of(key, value);
    }

    public static JSONObject wrap(String key, Object value) {
        return of(key, value);
    }

    public static JSONObject jsonOf(String key, Object value) {
        return of(key, value);
    }

    public static JSONObject jsonOf(String k1, Object v1, String k2, Object v2) {
        // Builds at once; ofPairs is the form to use when more keys must be added before building.
        return ofPairs(k1, v1, k2, v2).build();
    }

    public static JSONObject stringPairs(String k1, Object v1, String k2, Object v2) {
        return jsonOf(k1, v1, k2, v2);
    }

    public static JsonBuilder ofPairs(String k1, Object v1, String k2, Object v2) {
        // Returns the builder unbuilt so callers can add more pairs and then call build.
        return JsonBuilder.create().put(k1, v1).put(k2, v2);
    }

    public static JsonBuilder keyValues(String k1, Object v1, String k2, Object v2) {
        return ofPairs(k1, v1, k2, v2);
    }

    /** Puts the flag under key and builds. */
    public static JSONObject ofFlag(boolean flag, JsonBuilder builder, String key) {
        // Puts into a builder the caller created, so keys put on it earlier stay in the result.
        return builder.put(key, flag).build();
    }

    public static JSONObject toggle(boolean flag, JsonBuilder builder, String key) {
        // Alias of ofFlag; the flag is stored as given, not inverted.
        return ofFlag(flag, builder, key);
    }

    /**
     * The error message for an error object: errJson's message (errMsgKey) when errJson carries
     * errIdKey, else the one already in target.
     */
    public static String errMsgOf(JSONObject errJson, String errIdKey, JSONObject target,
                                  String targetIdKey, String errMsgKey) {
        // Only in this branch is the id copied from errJson into target under targetIdKey, and the
        // message then comes from errJson even when target holds one. Example: errJson
        // {"errId":1,"errMsg":"x"}, empty target, keys errId, id, errMsg: target becomes {"id":1}
        // and "x" is returned.
        if (errJson != null && errJson.has(errIdKey)) {
            try {
                target.put(targetIdKey, errJson.opt(errIdKey));
            } catch (JSONException e) {
                // A failed put is printed and then ignored; the message is still returned.
                e.printStackTrace();
            }
            return errJson.optString(errMsgKey);
        }
        // Without errJson or its id key, target is only read, and a missing target or key gives
        // "".
        return target == null ? "" : target.optString(errMsgKey);
    }

    /** The engine resource directory of the config's context, appended to builder. */
    public static String appendResourceDir(com.quavador.config.BaseConfig config, StringBuilder builder) {
        // No separator is added between the builder's text and the directory; builder keeps the
        // appended directory as well.
        return builder.append(com.quavador.common.Util.getResourceDir(config.getContext())).toString();
    }
}
