/*
 * Handles a failure while loading gateways for a child device. It logs the message, shows a retry
 * toast, then dismisses the shared progress dialog and clears the holder.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import android.widget.Toast
import com.mimemex.base.utils.VAppLog
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import kotlin.jvm.internal.Ref

internal class GateChildDeviceErrorHandler(
    private val context: Activity,
    private val mDialog: Ref.ObjectRef<XQProgressDialog?>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        VAppLog.e("ConnectDeviceUtil", it.message)
        Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show()
        mDialog.element?.dismiss()
        // With the holder cleared, any later `element?.dismiss()` on this same reference does
        // nothing.
        mDialog.element = null
    }
}
