/*
 * Passes each call straight to the static method of the same name in the common module's
 * PhoneMsgUtil, adding no checks, caching or conversion, so results and failures are exactly those
 * of that class. getScreenWidth, getScreenHeight, getPseudo, getDeviceCarrier and
 * getDeviceNetworkType take a Context and hand it on unchanged. The other methods take no
 * arguments and return what the common class returns.
 */
package utils;

import android.content.Context;

/**
 * Phone facts reported with requests; the same as {@link com.mimemex.commonviomi.util.PhoneMsgUtil}.
 */
public class PhoneMsgUtil {

    public static String getPhoneModel() {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getPhoneModel();
    }

    public static String getDeviceManufacturer() {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getDeviceManufacturer();
    }

    public static String getSystemVersion() {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getSystemVersion();
    }

    public static int getScreenWidth(Context context) {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getScreenHeight(context);
    }

    public static String getScreenResolution() {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getScreenResolution();
    }

    public static String getPhoneMac() {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getPhoneMac();
    }

    public static String getPseudo(Context context) {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getPseudo(context);
    }

    public static String getDeviceCarrier(Context context) {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getDeviceCarrier(context);
    }

    public static String getDeviceNetworkType(Context context) {
        return com.mimemex.commonviomi.util.PhoneMsgUtil.getDeviceNetworkType(context);
    }
}
