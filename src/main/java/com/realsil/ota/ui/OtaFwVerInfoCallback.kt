/*
 * Logs the outcome of reporting a device's firmware version: success logs the server's result
 * code, failure logs the message, and no UI changes.
 */
package com.realsil.ota.ui

import com.realsil.ota.http.bean.NormalResult
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.base.utils.VAppLog

class OtaFwVerInfoCallback :
    OkBaseCallBack<NormalResult?>() {
    override fun onResponse(normalResult: NormalResult?) {
        VAppLog.d(
            "GattDfuFragment",
            "reportBluetoothDevFwVerInfo:" + normalResult?.code
        )
    }

    override fun onFailed(code: Int, msg: String?) {
        VAppLog.d("GattDfuFragment", "reportBluetoothDevFwVerInfo failed:$msg")
    }
}
