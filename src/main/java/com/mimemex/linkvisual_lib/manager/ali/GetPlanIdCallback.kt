/*
 * Implements the SDK's IoTCallback for a plan id request, so the SDK calls onFailure or onResponse
 * once the reply is settled. On a 200 reply, Gson parses the payload into a VideoPlanBean.
 * manager.planId is written before wrapper.onNext reads it back, so callers and the shared
 * AliManager see the same value. A null plan id is still reported through onNext, not as an error.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.bean.VideoPlanBean
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import java.net.HttpURLConnection

/**
 * Stores the plan id from the reply in manager.planId and answers wrapper with it. Failures are
 * logged and reported to wrapper through onError.
 */
internal class GetPlanIdCallback(private val entity: AliApiRequestEntity,private val manager: AliManager,private val wrapper: LinkVisualWrapper<String>) : IoTCallback {
    override fun onFailure(request: IoTRequest?, ex: Exception?) {
        ex?.printStackTrace()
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
            // When the request expects no data, the stored plan id is cleared and callers get null
            // rather than an error.
            if (!entity.needData) {
                manager.planId = null
                wrapper.onNext(null)
                return
            }
            val data: Any? = ioTResponse.data
            if (null != data) {
                try {
                    val obj: Any? =
                        GsonUtils.parseJson(data.toString(), GetPlanIdTypeToken().type)
                    // A null parse result clears manager.planId, so a plan id from an earlier
                    // reply is not kept.
                    if (null != obj) {
                        manager.planId = (obj as VideoPlanBean).planId
                    }else{
                        manager.planId = null
                    }
                    wrapper.onNext(manager.planId)
                } catch (e: Exception) {
                    LinkVisualLog.e("AliApiManager", e.message)
                    wrapper.onError(e)
                }
            } else {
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
