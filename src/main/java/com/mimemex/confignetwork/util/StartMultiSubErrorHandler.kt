/*
 * Reports a failed start of the multi-sub connect, as the pre-connect error handler does. It
 * toasts the message on the application context, logs it, and sends false to the optional
 * callback.
 */
package com.mimemex.confignetwork.util

import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.VAppLog

internal class StartMultiSubErrorHandler(
    private val callback: CommonCallback<Boolean>?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Toast.makeText(Utils.getApp(), it.message, Toast.LENGTH_SHORT).show()
        VAppLog.e("ConnectDeviceUtil", it.message)
        callback?.onNext(false)
    }
}
