/*
 * Logs the reply to an OTA log report: on success the constructor's statue then the result code,
 * on failure the message.
 */
package com.realsil.ota.ui

import com.realsil.ota.http.bean.NormalResult
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.base.utils.VAppLog

class OtaLogCallback(private val statue: Int) :
    OkBaseCallBack<NormalResult?>() {
    override fun onResponse(normalResult: NormalResult?) {
        // There is no separator, so statue 1 with code 200 logs as 1200.
        VAppLog.d(
            "GattDfuFragment",
            "reportBluetoothDevOtaLog:" + statue + normalResult?.code
        )
    }

    override fun onFailed(code: Int, msg: String?) {
        VAppLog.d("GattDfuFragment", "reportBluetoothDevOtaLog failed:$msg")
    }
}
