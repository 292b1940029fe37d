/*
 * Every call reuses a single static Gson instance. The Type overload covers generic targets, such
 * as a list of beans, that a Class object cannot express.
 */
package com.mimemex.devicelib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the device library's JSON.
 */
public class VGsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
