/*
 * Collects context key-value pairs, plus an option and a skill id, and serializes the pairs as a
 * JSON array of objects with "key" and "value". addKeyValue and the constructors fill the shared
 * keyValue map: JSON objects, JSON arrays and strings are stored as they are, and other values are
 * stored as strings. keyValue2JSONArray reads option when it serializes, so setting option to
 * "delete" blanks every output value but leaves the map unchanged. toString goes through the same
 * serialization.
 */
package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContextIntent {

    /**
     * Backed by a HashMap, so the output order is not insertion order, and a repeated key
     * overwrites the earlier value.
     */
    public final Map<String, Object> keyValue = new HashMap<>();
    public String option;// option为delete时，输出的value置空
    public String skillId;

    /**
     * @param key
     *            将要添加的context的 key
     * @param value
     *            将要添加的context的 value(JSONArray,JSONObject,String原样保存，其他类型转为字符串
     *            )
     */
    public void addKeyValue(String key, Object value) {
        // A null or empty key, or a null value, is ignored: nothing is stored and no error is
        // reported.
        if (key == null || key.length() == 0 || value == null) {
            return;
        }

        // For example, addKeyValue("n", 5) stores the string "5", while a JSONObject keeps its
        // structure in the output.
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof String) {
            keyValue.put(key, value);
        } else {
            keyValue.put(key, String.valueOf(value));
        }
    }

    public Map<String, Object> getKeyValue() {
        return keyValue;
    }

    public String getOption() {
        return option;
    }

    public String getSkillId() {
        return skillId;
    }

    /**
     * context key-value JSONArray
     */
    public JSONArray keyValue2JSONArray() {
        JSONArray array = new JSONArray();
        try {
            if (!keyValue.isEmpty()) {
                Set<String> tmp = keyValue.keySet();
                for (String key : tmp) {
                    JSONObject t = new JSONObject();
                    t.put("key", key);
                    // The option is checked for each entry, so under "delete" every key is still
                    // listed but its value is "". For example, {city: x} gives
                    // [{"key":"city","value":""}].
                    Object value = TextUtils.equals(option, "delete") ? "" : keyValue.get(key);
                    t.put("value", value);
                    array.put(t);
                }
            }
        } catch (Exception e) {
            // A JSONException from put is logged, and the array built so far is returned, which
            // may be partial.
            AIJavaException.printException(e);
        }
        return array;
    }


    /**
     * 设置操作类型
     * <p>
     * option为delete时，输出的value置空
     * </p>
     * 
     * @param option
     */
    public void setOption(String option) {
        this.option = option;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    @Override
    public String toString() {
        // Logging therefore also shows blanked values when option is "delete".
        return keyValue2JSONArray().toString();
    }

    /** 构造一个空的ContextIntent */
    public ContextIntent() {
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
    public ContextIntent(String key, String value) {
        // Stores the pair directly, without addKeyValue's checks, so a null key or value is kept
        // in the map.
        keyValue.put(key, value);
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
	@Deprecated
    public ContextIntent(String key, int value) {
        // The deprecated primitive constructors store String.valueOf(value), the same conversion
        // addKeyValue applies.
        keyValue.put(key, String.valueOf(value));
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
	@Deprecated
    public ContextIntent(String key, double value) {
        keyValue.put(key, String.valueOf(value));
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
	@Deprecated
    public ContextIntent(String key, boolean value) {
        keyValue.put(key, String.valueOf(value));
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
	@Deprecated
    public ContextIntent(String key, float value) {
        keyValue.put(key, String.valueOf(value));
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
	@Deprecated
    public ContextIntent(String key, long value) {
        keyValue.put(key, String.valueOf(value));
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
    public ContextIntent(String key, JSONObject value) {
        // JSONObject and JSONArray values are stored unconverted and appear nested in the output.
        keyValue.put(key, value);
    }

    /**
     * 构造一个键值对
     * 
     * @param key
     *            指定参数key
     * @param value
     *            指定参数值value
     */
    public ContextIntent(String key, JSONArray value) {
        keyValue.put(key, value);
    }

}
