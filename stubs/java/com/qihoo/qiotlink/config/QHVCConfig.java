// Stand-in for the Qihoo IoT link SDK: the video cloud app settings (kept in memory).
package com.qihoo.qiotlink.config;

public class QHVCConfig {
    private static String appId;
    private static String appKey;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
