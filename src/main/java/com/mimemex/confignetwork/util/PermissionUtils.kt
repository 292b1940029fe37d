/*
 * Reports whether Bluetooth scanning can go ahead. Bluetooth must be on and location permission
 * held before the version-specific checks are reached.
 */
package com.mimemex.confignetwork.util

import android.content.Context
import android.os.Build
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.activity.AuthorizeHelpActivity

object PermissionUtils {

    fun checkBluetoothPermission(context: Context): Boolean {
        if (!NetUtils.getIsBuleOpen(context) || !AuthorizeHelpActivity.hasLocationPermission(context)) {
            return false
        }
        // On API 31 (S) and above, all three runtime Bluetooth permissions must be granted. On
        // older versions, GpsUtil.isOPen must return true instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!com.blankj.utilcode.util.PermissionUtils.isGranted(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_ADVERTISE,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                return false
            }
        } else {
            if(!GpsUtil.isOPen(context)){
                return false
            }
        }
        return true
    }

}
