/*
 * Logs the outcome of reporting a device's firmware version through Vlog: success logs the result
 * code, failure logs the message, and no UI changes.
 */
package com.realsil.ota.ui

import com.realsil.ota.http.bean.NormalResult
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.vlog.Vlog

class SingleFwVerInfoCallback : OkBaseCallBack<NormalResult?>() {
    override fun onResponse(normalResult: NormalResult?) {
        Vlog.d(
            "OtaSingleFragment",
            "reportBluetoothDevFwVerInfo:" + normalResult?.code
        )
    }

    override fun onFailed(code: Int, msg: String?) {
        Vlog.d("OtaSingleFragment", "reportBluetoothDevFwVerInfo failed:$msg")
    }
}
