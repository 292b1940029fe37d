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
}
