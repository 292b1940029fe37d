package com.mimemex.module_device.ui.activity

import com.mimemex.iot.api.ViotSDK
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.manager.PwdHandle

/**
 * Reports true to action on confirm and false on cancel. action may be null.
 */
class EditPwdCallback(private val action: ((Boolean) -> Unit)?) :
    EditWifiPwdDialog.EditCallback {
    override fun onConfirm(newPwd: String) {
        val wifiInfo = ViotSDK.getInstance().wifiInfo
        // Updates the shared wifiInfo in place and stores the password for its SSID before
        // notifying action, so a retry sees the new value.
        wifiInfo.pwd = newPwd
        PwdHandle.savePwdAll(ssid = wifiInfo.ssid, pwd = newPwd)
        action?.invoke(true)
    }

    override fun onCancel() {
        action?.invoke(false)
    }
}
