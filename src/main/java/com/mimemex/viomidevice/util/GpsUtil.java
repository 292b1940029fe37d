/*
 * Checks whether location is on and opens the system location settings screen.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Gps util.
 *
 */
public class GpsUtil {

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @param context the context
     * @return true, 如果GPS已经开启
     */
    public final static boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Counts location as on if either the GPS provider or the network provider is enabled.
        return gps||network;
    }

    /**
     * 打开系统定位设置页面
     *
     * @param context the context
     */
    public final static void openGPS(Context context) {
        // Starts the system location-source settings screen through the given context.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
