/*
 * Turns a location permission result into a Boolean for callback and, in some cases, also opens
 * the location dialog, handing it dialogCallback.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.OnPerCallback

class LocationPermissionCallback(
    private val callback: CommonCallback<Boolean>?,
    private val activity: Activity,
    private val dialogCallback: CommonCallback<Boolean>?
) : OnPerCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // callback receives all, which is false when only some permissions were granted. In that
        // partial case the location dialog is shown too.
        callback?.onNext(all)
        if (!all) {
            ConnectDeviceUtil.showLocationDialog(activity, dialogCallback)
        }
    }

    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        callback?.onNext(false)
        // When never is true the dialog is skipped, so callback gets false and no dialog appears.
        if (!never) {
            ConnectDeviceUtil.showLocationDialog(activity, dialogCallback)
        }
    }
}
