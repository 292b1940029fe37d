/*
 * Reads the running app's own version from the PackageManager, giving "" or 0 when the package
 * lookup fails. It also compares dotted version strings part by part, using only the leading
 * digits of each part.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class PackageInfoUtil {

    /**
     * versionName of the app, set once at start-up (DeviceRouter.init); "" until then.
     */
    public static String APP_VERSION = "";

    /**
     * 当前应用的 versionName，取不到时为 ""
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用的 versionCode，取不到时为 0
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 比较点分版本号，如 "3.10.1" 与 "3.9"：前者大返回 1，相等 0，小于 -1。
     * 非数字段按 0 处理，缺少的段按 0 补齐。
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            // Missing parts count as 0, so "1.0" and "1" compare equal. For "3.10.1" against
            // "3.9", the first parts tie at 3, then 10 > 9 returns 1 without looking further.
            int a = i < v1.length ? parse(v1[i]) : 0;
            int b = i < v2.length ? parse(v2[i]) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        StringBuilder digits = new StringBuilder();
        // Only the leading run of digits counts: "2beta" gives 2, and "rc1" and "" give 0. A run
        // too long for an int, such as "99999999999", also gives 0 through the caught exception.
        for (char c : part.trim().toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
