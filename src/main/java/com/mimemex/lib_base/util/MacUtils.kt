/*
 * Returns a MAC string through three tiers: an in-memory field, then a shared-preferences entry,
 * then the device. Whatever the device tier yields, including the fixed fallback, is saved to
 * preferences, so later launches read it back instead of querying the device.
 */
package com.mimemex.lib_base.util

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.utils.VAppLog
import com.mimemex.iot.utils.SharedPreferencesHelper

object MacUtils {
    private const val TAG = "MacUtils"
    private const val MAC_KEY = "mimemex_mac"
    private var mac: String? = null


    fun getMacAddress(): String {
        if (!mac.isNullOrEmpty()) {
            return mac!!
        }
        //优先从缓存中读取
        val cacheMac =
            SharedPreferencesHelper.getInstance(Utils.getApp()).getStringValue(MAC_KEY)
        // An empty stored value counts as missing and falls through to the device lookup.
        if (!cacheMac.isNullOrEmpty()) {
            mac = cacheMac
            return cacheMac
        }

        //设备mac地址，取不到时使用默认值
        var macAddress = DeviceUtils.getMacAddress()
        if (macAddress.isNullOrEmpty()) {
            macAddress = "02:00:00:00:00:00"
        }
        //缓存mac地址
        SharedPreferencesHelper.getInstance(Utils.getApp()).putStringValue(MAC_KEY, macAddress)
        mac = macAddress
        VAppLog.d(TAG, "getMacAddress:$mac")
        return macAddress
    }
}
