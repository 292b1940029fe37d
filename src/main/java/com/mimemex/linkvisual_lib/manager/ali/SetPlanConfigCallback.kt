package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import java.net.HttpURLConnection

/**
 * Reports a plan config result through wrapper alone. Each reply ends in exactly one onNext or
 * onError, and success always carries the string "{}".
 */
internal class SetPlanConfigCallback(
    private val entity: AliApiRequestEntity,
    private val manager: AliManager,
    private val time:Int,
    private val iotId:String,
    private val wrapper:LinkVisualWrapper
    ) : IoTCallback {
    override fun onFailure(request: IoTRequest?, ex: Exception?) {
        ex?.printStackTrace()
        // A null exception is replaced by a generic Throwable, so wrapper never receives null.
        val e: Throwable = ex ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", e.message)
        wrapper.onError(e)
    }

    override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse?) {
        if (ioTResponse == null) {
            LinkVisualLog.e("AliApiManager", "response null")
            wrapper.onError(Throwable("response null"))
            return
        }
        if (HttpURLConnection.HTTP_OK == ioTResponse.code) {
            if (!entity.needData){
                // Without needData, a 200 reply counts as success at once.
                wrapper.onNext("{}")
                return
            }
            val data: Any? = ioTResponse.data
            if (null != data) {
                // a String result is taken as it is, without parsing
                data.toString()
                // The reply data is not forwarded. The caller only learns that the call succeeded.
                wrapper.onNext("{}")
            } else {
                // Null data on a 200 reply is reported as an error, not a success.
                Throwable("response data is null").also { ex ->
                    LinkVisualLog.e("AliApiManager", ex.message)
                    wrapper.onError(ex)
                }
            }
            return
        } else {
            Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                .also { ex ->
                    LinkVisualLog.e("AliApiManager", ex.message)
                    wrapper.onError(ex)
                }
            return
        }
    }
}
