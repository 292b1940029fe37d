package com.mimemex.iot.bluetooth.sub.mesh.util;

import com.mimemex.iot.utils.VLog;

/**
 * Mesh log, written through VLog under the tag "MeshLogger".
 */
public class MeshLogger {
    private static final String TAG = "MeshLogger";

    public static void d(String msg) {
        VLog.d(TAG, msg);
    }

    public static void e(String msg) {
        VLog.e(TAG, msg);
    }

    /**
     * level 4 and above are errors.
     */
    public static void log(String msg, int level) {
        if (level >= 4) {
            e(msg);
        } else {
            d(msg);
        }
    }
}
