// Stand-in for the Talletro route library SDK: reads the host app's version name.
package com.talletro.requestUtils.routelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LibraryPhoneStateUtil {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
