/*
 * Receives the IoT API reply for a plan list request as an IoTCallback and passes no result on;
 * failure cases are only logged under the AliApiManager tag. A 200 reply with needData false
 * returns at once, and a 200 reply with data returns without a log entry.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.net.HttpURLConnection

internal class GetPlanListCallback(private val entity: AliApiRequestEntity) : IoTCallback {
    override fun onFailure(request: IoTRequest?, ex: Exception?) {
        ex?.printStackTrace()
        // A null exception is replaced by a generic Throwable, so the log still gets an entry.
        val e: Throwable = ex ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", e.message)
    }

    override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse?) {
        if (ioTResponse == null) {
            LinkVisualLog.e("AliApiManager", "response null")
            return
        }
        if (HttpURLConnection.HTTP_OK == ioTResponse.code) {
            if (!entity.needData) return
            val data: Any? = ioTResponse.data
            if (null != data) {
                // a String result is taken as it is, without parsing
                data.toString()
            } else {
                Throwable("response data is null").also { ex ->
                    LinkVisualLog.e("AliApiManager", ex.message)
                }
            }
            return
        } else {
            // A non-200 code is logged as one text with the code, message and localized message.
            Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                .also { ex ->
                    LinkVisualLog.e("AliApiManager", ex.message)
                }
            return
        }
    }
}
