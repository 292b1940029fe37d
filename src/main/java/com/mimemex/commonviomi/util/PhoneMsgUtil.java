/*
 * Static readers of phone facts: build strings, screen size, the network operator, the active
 * network's transport, and an identifier hashed only from build constants. Because that identifier
 * depends on nothing but Build values, it stays the same while the device's build is unchanged.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息（型号、系统、屏幕、网络、运营商、伪唯一标识）
 */
public class PhoneMsgUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕分辨率，如 "1080*1920"
     */
    public static String getScreenResolution() {
        // Resources.getSystem needs no Context; its metrics are the system's rather than those of
        // an app's own configuration.
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * 系统已不允许读取真实 MAC，返回固定占位地址
     */
    public static String getPhoneMac() {
        return "02:00:00:00:00:00";
    }

    /**
     * 由设备构建信息拼出的伪唯一标识（同一设备稳定不变）
     */
    public static String getPseudo(Context context) {
        // The source starts with fixed text, then one digit per build string, equal to its length
        // mod 10 (a 12-character BOARD gives 2), then four build strings in full. The same build
        // therefore always hashes to the same MD5.
        String source = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.BRAND + Build.DEVICE + Build.FINGERPRINT + Build.HARDWARE;
        return ProtocolUtil.getMD5(source);
    }

    /**
     * 运营商名称，取不到时为 ""
     */
    public static String getDeviceCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 当前网络类型：wifi、mobile、ethernet、bluetooth、none
     */
    public static String getDeviceNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "none";
        }
        // With no active network, getActiveNetwork is null and getNetworkCapabilities returns
        // null, which gives "none".
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Checks run in this order, so a network carrying both Wi-Fi and cellular transports
        // reports "wifi". A transport none of the four checks match falls through to "other".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "other";
    }
}
