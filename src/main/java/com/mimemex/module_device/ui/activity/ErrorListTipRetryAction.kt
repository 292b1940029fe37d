/*
 * Boolean callback: true calls retryByWiFiReason on the activity, false does nothing.
 */
package com.mimemex.module_device.ui.activity

class ErrorListTipRetryAction(private val activity: DeviceConfigingActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            activity.retryByWiFiReason()
        }
    }
}
