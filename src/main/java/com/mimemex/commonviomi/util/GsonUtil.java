/*
 * Holds one shared Gson for the app and wraps parsing so that malformed JSON is logged and
 * returned as null instead of thrown.
 */
package com.mimemex.commonviomi.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 序列化工具；解析失败返回 null
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Only JsonSyntaxException is caught. A null json string also yields null, so null cannot tell
     * a bad payload from no payload.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            log.myE("GsonUtil", "fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            log.myE("GsonUtil", "fromJson error: " + e.getMessage());
            return null;
        }
    }
}
