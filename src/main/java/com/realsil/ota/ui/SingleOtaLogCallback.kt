/*
 * Logs the reply to an OTA log report: on success the constructor's statue then the result code,
 * on failure the message.
 */
package com.realsil.ota.ui

import com.realsil.ota.http.bean.NormalResult
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.vlog.Vlog

class SingleOtaLogCallback(private val statue: Int) :
    OkBaseCallBack<NormalResult?>() {
    override fun onResponse(normalResult: NormalResult?) {
        // There is no separator, so statue 1 with code 200 logs as 1200.
        Vlog.d(
            "OtaSingleFragment",
            "reportBluetoothDevOtaLog:" + statue + normalResult?.code
        )
    }

    override fun onFailed(code: Int, msg: String?) {
        Vlog.d("OtaSingleFragment", "reportBluetoothDevOtaLog failed:$msg")
    }
}
