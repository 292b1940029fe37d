package com.realsil.ota.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the OTA screens, kept in SharedPreferences. fileLocation says where firmware files come
 * from: 0, a path picked on the phone; 1, a file the app downloaded from the cloud.
 */
public final class AppSettingsHelper {

    private static final String PREFS = "ota_app_settings";
    private static final String KEY_FILE_LOCATION = "file_location";

    private static volatile AppSettingsHelper sInstance;
    private final SharedPreferences prefs;

    private AppSettingsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        if (sInstance == null) {
            synchronized (AppSettingsHelper.class) {
                if (sInstance == null) {
                    Context app = context.getApplicationContext();
                    sInstance = new AppSettingsHelper(app != null ? app : context);
                }
            }
        }
    }

    public static AppSettingsHelper getInstance() {
        return sInstance;
    }

    public int getFileLocation() {
        return prefs.getInt(KEY_FILE_LOCATION, 0);
    }

    public void setFileLocation(int fileLocation) {
        prefs.edit().putInt(KEY_FILE_LOCATION, fileLocation).apply();
    }
}
