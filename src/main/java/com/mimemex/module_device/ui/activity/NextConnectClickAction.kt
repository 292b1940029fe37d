/*
 * Clicks the activity's next-connect button in code, so its click listener runs.
 */
package com.mimemex.module_device.ui.activity

/**
 * 名称：NextConnectClickAction
 *  说明：点击下一步按钮action
 */
internal class NextConnectClickAction(private val activity: ConnectBaseInputActivity) : () -> Unit {
    override operator fun invoke() {
        activity.binding.nextConnectButton.performClick()
    }
}
