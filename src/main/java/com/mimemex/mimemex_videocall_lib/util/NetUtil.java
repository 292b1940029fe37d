package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

/**
 * Network state of the device.
 */
public class NetUtil {

    /**
     * True when the library's context has an active, connected network.
     */
    public static boolean checkNet() {
        return checkNet(VVideoCallManager.getContext());
    }

    public static boolean checkNet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The kind of network the device is on. */
    public enum NetType {
        NO_NET, WIFI, MOBILE, OTHER
    }

    /** The kind of the active network, NO_NET when there is none or it is not connected. */
    public static NetType isNetWorkState(Context context) {
        if (context == null) {
            return NetType.NO_NET;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetType.NO_NET;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NO_NET;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            default:
                return NetType.OTHER;
        }
    }
}
