/*
 * Returns the absolute path of the app-specific external files root directory.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;

public class StrorageUtil {
    public static String getExternalStorageDirectory(Context context){
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
