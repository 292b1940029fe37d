/*
 * Routes the outcome of an IoT API request to one of two wrappers: success goes to wrapper and
 * every failure goes to errorWrapper. A transport failure, a non-200 code, a null response or null
 * data each become a Throwable. That Throwable is logged under the "AliApiManager" tag before
 * errorWrapper.onError is called. On success, wrapper receives the fixed string "{}" rather than
 * any response content.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class BindPlanToDeviceCallback(
    private val entity: AliApiRequestEntity,
    private val wrapper: LinkVisualWrapper<String>,
    private val errorWrapper: LinkVisualWrapper<String>
) : IoTCallback {
    /**
     * Called when the request fails before a response arrives. A null exception is replaced with a
     * generic "request error" Throwable, so errorWrapper always gets a non-null error.
     */
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        val throwable = e?.apply {
            printStackTrace()
        }?:Throwable("request error")
        LinkVisualLog.e("AliApiManager",throwable.message)
        errorWrapper.onError(throwable)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        response?.let {
            // Only code 200 counts as success. Any other code is folded into one Throwable text
            // together with the message and localized message, e.g. "response code
            // =401,message=...,localizedMsg=...".
            if (200 != response.code) {
                val throwable = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}")
                LinkVisualLog.e("AliApiManager",throwable.message)
                errorWrapper.onError(throwable)
                return
            }
            // When the request entity says no data is needed, success is reported without reading
            // response.data.
            if (!entity.needData) {
                wrapper.onNext("{}")
                return
            }

            // The return inside run exits onResponse itself, so null data stops processing right
            // after the error is reported.
            val result = response.data?: let {
                Throwable("response data is null").run {
                    LinkVisualLog.e("AliApiManager",message)
                    errorWrapper.onError(this)
                    return
                }
            }
            if (String::class.java == String::class.java) {
                wrapper.onNext("{}")
                return
            }
            try {
                val temp = GsonUtils.parseJson(result.toString(), BindPlanToDeviceTypeToken().type) as String
                wrapper.onNext("{}")
            } catch (e: Exception) {
                LinkVisualLog.e("AliApiManager",e.message)
                errorWrapper.onError(e)
            }
        }?:let{
            Throwable("response null").run {
                LinkVisualLog.e("AliApiManager",message)
                errorWrapper.onError(this)
            }
        }
    }

}
