/*
 * Turns Wi-Fi broadcasts into NetworkListener calls. Wi-Fi state changes become onWifiEnabled or
 * onWifiDisabled. Network state changes become connectivity, connection-info, SSID and
 * matched-SSID callbacks. The two action checks are independent if statements.
 */
package com.quavador.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mimemex.vlog.Vlog;

/**
 * Reports to NetworkUtils.listener and reads NetworkUtils.wifiManager, so setListener and
 * register must run before the first broadcast arrives.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Defaults to 0 when the extra is missing. States other than enabled or disabled, such
            // as enabling, are logged and not reported.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Vlog.e("NetworkUtils", "wifiState " + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    NetworkUtils.listener.onWifiEnabled();
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    NetworkUtils.listener.onWifiDisabled();
                    break;
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // Only CONNECTED counts as connected; CONNECTING and other states report false.
                boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
                Vlog.e("NetworkUtils", "isConnected " + isConnected);

                NetworkUtils.listener.onConnectivityChanged(isConnected);
                if (isConnected) {
                    // Connection details are read only once connected, through the WifiManager
                    // that NetworkUtils.register stored.
                    WifiInfo wifiInfo = NetworkUtils.wifiManager.getConnectionInfo();
                    NetworkUtils.listener.onConnectionInfoChanged(wifiInfo.toString());
                    NetworkUtils.listener.onSsidUpdated(wifiInfo.getSSID());
                    // setSsid stores the name inside double quotes, so this compares against the
                    // quoted form returned by getSSID(). After clearSsid, no match fires.
                    if (NetworkUtils.ssid != null && NetworkUtils.ssid.equals(wifiInfo.getSSID())) {
                        NetworkUtils.listener.onSameSsidConnected();
                    }
                }
            }
        }
    }
}
