/*
 * Handles the firmware version lookup for the single-device OTA fragment. A null or empty list, or
 * a request failure, goes to the fragment's getFwVerInfoFailed. Otherwise the first entry becomes
 * bleSingleInfo, and on the UI thread the loading and tip views are swapped for the version views
 * before updateVersionInfo refreshes them.
 */
package com.realsil.ota.ui

import android.view.View
import com.blankj.utilcode.util.ViewUtils
import com.realsil.ota.http.bean.BleOtaSingleInfo
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.lib_base_mimemex.R

class SingleBleInfoCallback(private val fragment: OtaSingleFragment):
    OkBaseCallBack<List<BleOtaSingleInfo.BleSingleInfo>?>() {
    override fun onResponse(t: List<BleOtaSingleInfo.BleSingleInfo>?) {
        if (t == null) {
            fragment.getFwVerInfoFailed(
                fragment.getString(
                    R.string.ota_getfw_failed
                )
            )
        } else if (t.isNotEmpty()) {
            // A null first entry leaves any earlier bleSingleInfo in place while the version views
            // are still shown.
            if (t[0] != null) {
                fragment.bleSingleInfo = t[0]!!
            }
            ViewUtils.runOnUiThread {
                fragment.binding.ivVersion.visibility = View.VISIBLE
                fragment.binding.tvTips.visibility = View.GONE
                fragment.binding.ivLoading.visibility = View.GONE
                fragment.binding.layoutVersionLog.visibility = View.VISIBLE
                fragment.updateVersionInfo()
            }
        } else {
            fragment.getFwVerInfoFailed(
                fragment.getString(
                    R.string.ota_getfw_failed
                )
            )
        }
    }

    override fun onFailed(code: Int, msg: String?) {
        fragment.getFwVerInfoFailed(msg)
    }
}
