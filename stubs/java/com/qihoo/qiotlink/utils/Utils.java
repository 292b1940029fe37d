// Stand-in for the Qihoo IoT link SDK: its helpers (the log folder of the video cloud service).
package com.qihoo.qiotlink.utils;

import android.content.Context;

import java.io.File;

public class Utils {
    public static String getTestKeyLogPath(Context context) {
        File dir = new File(context.getFilesDir(), "qhvc_log");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
