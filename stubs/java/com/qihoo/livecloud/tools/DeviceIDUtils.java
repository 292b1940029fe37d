// Stand-in for the Qihoo live cloud SDK tools: a stable id of this install (kept in its preferences),
// used where the SDK would read the phone's IMEI.
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIDUtils {
    private static final String SP_NAME = "livecloud.device_id";
    private static final String KEY_ID = "device_id";

    public static synchronized String getIMEI2(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = MD5.encryptMD5(UUID.randomUUID().toString());
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
