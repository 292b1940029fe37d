package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, hidden API) by reflection.
 * Returns "" for an unset property or when it cannot be read.
 */
public class SystemPropertiesUtils {

    public static String get(Context context, String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
