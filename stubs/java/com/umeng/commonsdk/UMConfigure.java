// Stand-in for the Umeng common SDK (com.umeng.commonsdk), not served by any registry: keeps the
// configuration the app passes; there is no Umeng service behind it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sLogEnabled;
    private static boolean sInitialized;
    private static String sAppKey;
    private static String sChannel;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sInitialized = true;
    }
}
