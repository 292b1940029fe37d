/*
 * Each setter writes one key with apply(), which returns at once and writes to disk in the
 * background. Each getter reads its key back.
 */
package com.quavador.dui.oauth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the OAuth tokens in the app's private preferences.
 */
public class OauthPreferenceUtil {
    private static final String NAME = "quavador_oauth";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setAccessToken(Context context, String token) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        // An absent token yields an empty string, not null.
        return prefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setRefreshToken(Context context, String token) {
        prefs(context).edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, "");
    }

    /**
     * Removes every key of this preferences file, so both tokens are dropped at once.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
