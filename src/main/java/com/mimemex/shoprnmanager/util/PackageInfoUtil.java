package com.mimemex.shoprnmanager.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App version helpers.
 */
public class PackageInfoUtil {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "2.10.0" &gt; "2.9.1". Missing parts
     * count as 0 and a part that is not a number counts as 0. Returns a negative number, 0 or a
     * positive number as version1 is lower, equal or higher.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.equals(version1, version2)) {
            return 0;
        }
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
