package com.mimemex.module_device.ui.activity

import com.blankj.utilcode.util.TimeUtils
import com.mimemex.iot.api.ViotSDK
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.manager.PwdHandle

/**
 * Two uses: with a family network (data), the new password is encrypted into data and onNext runs;
 * with only an action, the SDK's shared wifiInfo gets the password and action hears true on
 * confirm and false on cancel. action may be null.
 */
class EditPwdCallback private constructor(
    private val data: WifiInfo?,
    private val onNext: (() -> Unit)?,
    private val action: ((Boolean) -> Unit)?
) : EditWifiPwdDialog.EditCallback {

    internal constructor(data: WifiInfo, onNext: (() -> Unit)?) : this(data, onNext, null)

    constructor(action: ((Boolean) -> Unit)?) : this(null, null, action)

    override fun onConfirm(pwd: String) {
        val data = this.data
        if (data != null) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_wifi_next_password_sure")
            // Only the encrypted password is kept, keyed by this network's secretGroup.
            data.pwdEncrypted = PwdHandle.AESEncode(pwd, data.secretGroup).toString()
            // The timestamp is saved at second precision, e.g. "2000-01-01 12:00:00".
            data.updatedTime = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss")
            // Called after data is updated so the next step sees the new password.
            onNext?.invoke()
            return
        }
        val wifiInfo = ViotSDK.getInstance().wifiInfo
        // Updates the shared wifiInfo in place and stores the password for its SSID before
        // notifying action, so a retry sees the new value.
        wifiInfo.pwd = pwd
        PwdHandle.savePwdAll(ssid = wifiInfo.ssid, pwd = pwd)
        action?.invoke(true)
    }

    override fun onCancel() {
        if (data != null) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_wifi_next_password_cancel")
            return
        }
        action?.invoke(false)
    }
}
