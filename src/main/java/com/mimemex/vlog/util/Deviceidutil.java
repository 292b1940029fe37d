package com.mimemex.vlog.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Gives a stable id for this install, used as the log upload's device id.
 */
public class Deviceidutil {

    private static final String PREF_NAME = "vlog_device_id";
    private static final String KEY_ID = "unique_id";

    /**
     * Built from ANDROID_ID and the build fingerprint and kept in preferences, so later calls give
     * the same value. Falls back to a random UUID when ANDROID_ID is missing.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(androidId)) {
            id = UUID.randomUUID().toString().replace("-", "");
        } else {
            id = md5(androidId + Build.SERIAL + Build.FINGERPRINT);
        }
        sp.edit().putString(KEY_ID, id).apply();
        return id;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
