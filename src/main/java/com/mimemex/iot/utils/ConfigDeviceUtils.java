package com.mimemex.iot.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 配网辅助
 */
public class ConfigDeviceUtils {

    /**
     * Whether Wi-Fi is switched on (AP scanning needs it).
     */
    public static boolean wifiOpen(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
