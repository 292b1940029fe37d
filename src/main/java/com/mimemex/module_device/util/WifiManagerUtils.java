/*
 * Reads the SSID and BSSID of the current Wi-Fi connection, and compares a device MAC with an
 * access point MAC. getWifiData tries three sources for the SSID in turn: WifiInfo, then the saved
 * configuration with the same network id (only with fine location permission), then the active
 * NetworkInfo's extra info. Each later source is used only while the name is still the unknown
 * placeholder, and optiSSID strips the quotes from every candidate. macEqu and macEquNew accept an
 * access point MAC that is the device MAC plus one in its low bytes, and macEquNew also accepts
 * equal MACs and one prefix pair.
 */
package com.mimemex.module_device.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;

import com.mimemex.base.utils.VAppLog;

import java.util.List;

public class WifiManagerUtils {
    private static final String TAG = "WifiManagerUtil";

    public static WifiData getWifiData(Context context) {
        Context appContext = context.getApplicationContext();
        WifiData data = new WifiData();
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // This is the BSSID of the connected access point, not this device's own MAC.
        data.mac = wifiInfo.getBSSID();
        String ssid = optiSSID(wifiInfo.getSSID());
        if (ssid.equals(RouterConnectUtil.WIFI_SSID_NONE)) {
            int netId = wifiInfo.getNetworkId();
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                // The loop does not stop at a match, so if several configurations share the id,
                // the last one wins.
                if (configuredNetworks != null) for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                    int temNetId = wifiConfiguration.networkId;
                    if (temNetId == netId) {
                        ssid = optiSSID(wifiConfiguration.SSID);
                    }
                }
            }
        }

        if (ssid.equals(RouterConnectUtil.WIFI_SSID_NONE)) {
            ConnectivityManager connManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                String extraInfo = networkInfo.getExtraInfo();
                if (extraInfo != null) {
                    ssid = optiSSID(extraInfo);
                }
            }
        }

        data.name = ssid;
        VAppLog.d(TAG, "WifiData:" + data);
        return data;
    }

    private static String optiSSID(String ssid) {
        // Only a string longer than two characters loses its quotes. "\"Home\"" becomes "Home",
        // while "\"\"" stays as it is.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")
                && ssid.length() > 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * If our last byte is ff, the AP must equal our MAC with that byte set to 00, compared
     * case-insensitively; no carry reaches the byte before it. Otherwise both MACs are parsed as
     * hex numbers with the colons removed, and the AP must be exactly one more: "...:0A" matches
     * "...:0B", and identical MACs give false. ourMac needs at least two characters.
     */
    public static boolean macEqu(String ourMac, String apMac) {

        String lastByte = ourMac.substring(ourMac.length() - 2);
        if (lastByte.equals("ff") || lastByte.equals("FF")) {
            String our = ourMac.substring(0, ourMac.length() - 2) + "00";
            return our.equalsIgnoreCase(apMac);
        } else {
            try {
                long ourL = Long.parseLong(ourMac.replace(":", ""), 16);
                long ap = Long.parseLong(apMac.replace(":", ""), 16);
                return ourL + 1 == ap;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean macEquNew(String ourMac, String apMac) {
        // The first two and last two characters are cut off, so only the middle is compared. For
        // "5C:11:22:33:44:55" that middle is ":11:22:33:44:".
        String endMacOur = ourMac.substring(2, ourMac.length() - 2);
        String endMacAp = apMac.substring(2, apMac.length() - 2);

        if (endMacOur.equalsIgnoreCase(endMacAp)) {
            String prefixOur = ourMac.substring(0, 2);
            String lastOur = ourMac.substring(ourMac.length() - 2);
            String prefixAp = apMac.substring(0, 2);
            String lastAp = apMac.substring(apMac.length() - 2);
            // When the prefixes match, equal MACs count, and so does an AP MAC of ours plus one,
            // using the same rules as macEqu.
            if (prefixOur.equalsIgnoreCase(prefixAp)) {
                if (lastOur.equalsIgnoreCase(lastAp)) {
                    return true;
                } else {
                    //处理2个字节有进位的情况
                    if (lastOur.equals("ff") || lastOur.equals("FF")) {
                        String our = ourMac.substring(0, ourMac.length() - 2) + "00";
                        return our.equalsIgnoreCase(apMac);
                    } else {
                        try {
                            long ourL = Long.parseLong(ourMac.replace(":", ""), 16);
                            long ap = Long.parseLong(apMac.replace(":", ""), 16);
                            return ourL + 1 == ap;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }

            } else {
                // When only the prefix differs, a match needs the same last byte and our prefix 5C
                // with the AP's 5E. For example, "5C:11:22:33:44:55" matches "5E:11:22:33:44:55",
                // but the reverse pair does not.
                if (lastOur.equalsIgnoreCase(lastAp)) {
                    //特殊处理5C--5E的情况
                    if (prefixOur.equalsIgnoreCase("5C") && prefixAp.equalsIgnoreCase("5E")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public static class WifiData {
        public String name;
        public String mac;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("WifiData{");
            sb.append("name='").append(name).append('\'');
            sb.append(", mac='").append(mac).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
