/*
 * Static typed access to one private SharedPreferences file, always reached through
 * StatisticsManager.getContext(). The getters fall back to "", false, 0 or null; the generic
 * setters pick a put method from the value's runtime type. Writes come in two kinds: apply
 * (setValue with one object, setValueAsync) returns at once, while commit (setValueSync, setValue
 * with a Set) blocks until written. Lists and arrays are stored as one string joined by a
 * caller-given separator and split back on read.
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class PreferenceUtil {
    private static final String CONFIG_PREFERENCE_NAME = "com.mimemex.device.statistic";
    private static final String TAG = PreferenceUtil.class.getSimpleName();
    public static String KEY_STATISTICS_COUNT2 = "KEY_STATISTICS_COUNT_2";

    public static void remove(String key) {
        StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }

    /**
     * Returns a new editor each time; nothing is saved until the caller calls apply or commit on
     * it.
     */
    public static SharedPreferences.Editor getEditor() {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
    }

    /**
     * Only Boolean, String, Integer, Long and Float are stored; any other value, such as a Double,
     * a Set or null, is dropped with no error, so setValue("k", 3.0) writes nothing.
     */
    public static void setValue(String key, Object t) {
        SharedPreferences.Editor editor = StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        if (t instanceof Boolean)
            editor.putBoolean(key, (Boolean) t).apply();
        else if (t instanceof String)
            editor.putString(key, (String) t).apply();
        else if (t instanceof Integer)
            editor.putInt(key, (Integer) t).apply();
        else if (t instanceof Long)
            editor.putLong(key, (Long) t).apply();
        else if (t instanceof Float)
            editor.putFloat(key, (Float) t).apply();
    }

    /**
     * Same type dispatch, but commit writes to disk before returning; its success flag is
     * discarded.
     */
    public static void setValueSync(String key, Object t) {
        SharedPreferences.Editor editor = StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        if (t instanceof Boolean)
            editor.putBoolean(key, (Boolean) t).commit();
        else if (t instanceof String)
            editor.putString(key, (String) t).commit();
        else if (t instanceof Integer)
            editor.putInt(key, (Integer) t).commit();
        else if (t instanceof Long)
            editor.putLong(key, (Long) t).commit();
        else if (t instanceof Float)
            editor.putFloat(key, (Float) t).commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defString) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defString);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defBoolean) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defBoolean);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defInt) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defInt);
    }

    /**
     * Each getter reads with its matching type, so a key saved as another type throws
     * ClassCastException: setValue(key, 5) stores an Integer, and getLong(key) then fails.
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defLong) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(key, defLong);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static float getFloat(String key, float defFloat) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(key, defFloat);
    }

    /**
     * Returns null, not an empty set, when the key is missing.
     */
    public static Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public static Set<String> getStringSet(String key, Set<String> defStrings) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).getStringSet(key, defStrings);
    }

    /**
     * commit blocks and returns whether the write reached disk.
     */
    public static boolean setValue(String key, Set<String> values) {
        return StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().
                putStringSet(key, values).commit();
    }

    public static void setValueAsync(String key, Set<String> values) {
        StatisticsManager.getContext().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().
                putStringSet(key, values).apply();
    }

    /**
     * A missing key reads as "", and "".split(",") gives one empty string, so the list then holds
     * one element, [""], rather than being empty.
     */
    public static ArrayList<String> getStringArrayList(String key, String splitString) {
        String[] items = getStringArray(key, splitString);
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Stores the values joined by splitString, e.g. ["a","b"] with "," becomes "a,b". An empty
     * list is stored as "". A value that contains splitString
     * comes back as several items.
     */
    public static void setValue(String key, ArrayList<String> values, String splitString) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String value : values) {
            stringBuilder.append(value).append(splitString);
        }
        // The substring drops only the trailing separator, and it works for separators of any
        // length: ["a","b"] with "; " builds "a; b; " and stores "a; b".
        setValue(key, values.isEmpty() ? "" : stringBuilder.substring(0, stringBuilder.length() - splitString.length()));
    }

    public static String[] getStringArray(String key, String splitString) {
        String string = getString(key);
        if (string == null) {
            return null;
        } else {
            // split treats splitString as a regular expression and drops trailing empty items, so
            // ["a",""] stored as "a," reads back as ["a"]; a separator such as "|" or "." must be
            // escaped to round-trip.
            return string.split(splitString);
        }
    }

    public static void setValue(String key, String[] values, String splitString) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String value : values) {
            stringBuilder.append(value).append(splitString);
        }
        // Same joining as the list version; an empty array is stored as "" and reads back as [""].
        setValue(key, values.length == 0 ? "" : stringBuilder.substring(0, stringBuilder.length() - splitString.length()));
    }
}
