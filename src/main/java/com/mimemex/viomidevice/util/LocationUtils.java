/*
 * Reports whether the GPS provider alone is enabled; unlike GpsUtil.isOPen, a network provider
 * that is enabled on its own gives false.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean getGPSState(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }
}
