package com.quavador.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.util2.AppContext;

/**
 * The SDK's old key store: one shared-preferences file. LocalKeysStore reads keys from it once
 * when it moves them into its own store. Without an app context every read gives "".
 */
public class PrefsManager {
    public static final String NAME = "dds_local_keys";
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
