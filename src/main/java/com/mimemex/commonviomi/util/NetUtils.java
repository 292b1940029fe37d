package com.mimemex.commonviomi.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network and radio state of the phone.
 */
public class NetUtils {

    /** Whether the phone's Bluetooth is switched on. */
    public static boolean getIsBuleOpen(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Whether mobile data is switched on (false when it can't be read). arg is unused.
     */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the phone is connected to a Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
