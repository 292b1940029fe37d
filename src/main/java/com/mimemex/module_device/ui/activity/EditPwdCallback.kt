package com.mimemex.module_device.ui.activity

import com.blankj.utilcode.util.TimeUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.manager.PwdHandle

class EditPwdCallback internal constructor(
    private val data: WifiInfo,
    private val onNext: (() -> Unit)?
) : EditWifiPwdDialog.EditCallback {
    override fun onConfirm(pwd: String) {
        StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_wifi_next_password_sure")
        // Only the encrypted password is kept, keyed by this network's secretGroup.
        data.pwdEncrypted = PwdHandle.AESEncode(pwd, data.secretGroup).toString()
        // The timestamp is saved at second precision, e.g. "2000-01-01 12:00:00".
        data.updatedTime = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss")
        // Called after data is updated so the next step sees the new password.
        onNext?.invoke()
    }

    override fun onCancel() {
        StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_wifi_next_password_cancel")
    }
}
