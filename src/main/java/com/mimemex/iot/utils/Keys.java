package com.mimemex.iot.utils;

/**
 * SharedPreferences keys of the iot SDK
 */
public class Keys {
    public static final String KEY_MIMEMEX_USER = "key_mimemex_user";
}
