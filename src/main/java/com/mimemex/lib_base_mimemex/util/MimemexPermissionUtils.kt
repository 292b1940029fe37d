package com.mimemex.lib_base_mimemex.util

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.mimemex.base.utils.MPermissions
import com.mimemex.base.utils.OnPerCallback

/**
 * Location and Bluetooth prerequisites of device connection: whether each is on or granted, and
 * the system screens or permission requests that turn them on.
 */
object MimemexPermissionUtils {

    @JvmField
    val PERMS_LOCATE = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private val PERMS_BLUETOOTH = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /** Whether location services (GPS or network location) are switched on. */
    @JvmStatic
    fun isOpenGps(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Opens the system location settings. */
    @JvmStatic
    fun openGPS(context: Context) {
        startSettings(context, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /** Whether the location permissions are granted. */
    @JvmStatic
    fun isOpenLocation(context: Context): Boolean {
        return MPermissions.isGranted(context, PERMS_LOCATE)
    }

    /** Asks for the location permissions; callback hears whether all were granted. */
    @JvmStatic
    fun requestLocation(context: Context, callback: ((Boolean) -> Unit)?) {
        request(context, PERMS_LOCATE, "位置权限", "用于搜索附近的设备和获取WiFi名称", callback)
    }

    /**
     * Asks for the Bluetooth permissions (Android 12 and above; earlier versions need none, and
     * callback hears true at once).
     */
    @JvmStatic
    fun requestBluetooth(context: Context, callback: ((Boolean) -> Unit)?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            callback?.invoke(true)
            return
        }
        request(context, PERMS_BLUETOOTH, "附近的设备权限", "用于通过蓝牙搜索和连接设备", callback)
    }

    /** Whether the phone's Bluetooth is on. */
    @JvmStatic
    fun isBluetoothOpen(context: Context): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    /** Asks the system to switch Bluetooth on. */
    @JvmStatic
    fun openBle(context: Context) {
        startSettings(context, Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    private fun request(
        context: Context, perms: Array<String>, purpose: String, desc: String,
        callback: ((Boolean) -> Unit)?
    ) {
        if (MPermissions.isGranted(context, perms)) {
            callback?.invoke(true)
            return
        }
        MPermissions.with(context).permission(perms)
            .setPermissionsPurpose(purpose)
            .setPermissionsDesc(desc)
            .request(object : OnPerCallback {
                override fun onGranted(permissions: List<String>?, allGranted: Boolean) {
                    callback?.invoke(allGranted)
                }

                override fun onDenied(denied: List<String>?, doNotAskAgain: Boolean) {
                    callback?.invoke(false)
                }
            })
    }

    private fun startSettings(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
