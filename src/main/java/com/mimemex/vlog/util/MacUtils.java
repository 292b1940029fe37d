/*
 * Finds the Wi-Fi MAC address as a lowercase, colon-separated hex string. getMacAddress first
 * scans the network interfaces for one named wlan0, then asks WifiManager, and falls back to
 * DEFAULT_MAC. Both lookups return null instead of throwing, so getMacAddress gets no exception
 * from them and never returns an empty string.
 */
package com.mimemex.vlog.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Reads the device's Wi-Fi MAC address for log uploads.
 */
public class MacUtils {

    /**
     * Also treated as "no address": a wlan0 result equal to this still triggers the WifiManager
     * lookup.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * Tries the wlan0 interface first, then WifiManager; gives DEFAULT_MAC when neither has one.
     */
    public static String getMacAddress(Context context) {
        String mac = getMacFromInterface("wlan0");
        // An empty or DEFAULT_MAC interface result falls through to WifiManager. That answer is
        // used as it comes unless it is empty.
        if (TextUtils.isEmpty(mac) || DEFAULT_MAC.equals(mac)) {
            mac = getMacFromWifiManager(context);
        }
        if (TextUtils.isEmpty(mac)) {
            mac = DEFAULT_MAC;
        }
        return mac;
    }

    /**
     * The name match ignores case and the first matching interface decides. A match with no
     * hardware address returns null without looking at the other interfaces.
     */
    private static String getMacFromInterface(String name) {
        try {
            // Any exception during the scan is printed and the method ends with null.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(name)) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02x prints each signed byte as two unsigned hex digits. For example, bytes
                    // 0x0a and (byte) 0xff append "0a:ff:", and the trailing colon is removed next
                    // to give "0a:ff".
                    sb.append(String.format("%02x:", b));
                }
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getMacFromWifiManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The service is fetched through the application context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return null;
            }
            WifiInfo info = wifi.getConnectionInfo();
            // Null when there is no connection info. Otherwise it is whatever address the platform
            // reports, unchecked here.
            return info != null ? info.getMacAddress() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
