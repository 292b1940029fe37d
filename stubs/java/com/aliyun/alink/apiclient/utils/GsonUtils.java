// Stand-in for the Aliyun IoT SDK's Gson helper.
package com.aliyun.alink.apiclient.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
