/*
 * Checks whether location can be used and opens the system location settings screen: isOPen needs
 * the GPS or network provider enabled and then defers to isOpenGps, which reads the secure
 * LOCATION_MODE setting.
 */
package com.mimemex.confignetwork.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * gps相关工具
 */
public class GpsUtil {

    /**
     * 判断GPS是否开启，GPS或者网络定位开启一个，且位置选项打开，就认为是开启的
     *
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off the result is false and the setting is never read; with either
        // one on, the result depends only on LOCATION_MODE.
        if (gps || network) {
            return isOpenGps(context);
        }

        return false;
    }

    /**
     * 判断选项是否打开位置
     */
    public static boolean isOpenGps(final Context context) {
        // Starts at 0, the value of LOCATION_MODE_OFF, so when the setting is missing the
        // exception is logged and the method returns false.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 打开位置设置页面
     */
    public static final void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(GPSIntent);
    }
}
