/*
 * Reports the result of an event list detail request: success goes to wrapper, and every failure
 * is logged under "AliApiManager" and sent to errorWrapper. When the entity says no data is
 * needed, the success value is an empty string. Otherwise it is the response data as text,
 * obtained via toString().
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class GetEventListDetailCallback(
    private val entity: AliApiRequestEntity,
    private val wrapper: LinkVisualWrapper<String>,
    private val errorWrapper: LinkVisualWrapper<String>
) : IoTCallback {
    /**
     * A null exception becomes a generic "request error" Throwable, so errorWrapper never receives
     * null.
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
            // Any code other than 200 is treated as an error; for example, code 500 gives
            // "response code =500,message=...,localizedMsg=...".
            if (200 != response.code) {
                val throwable = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}")
                LinkVisualLog.e("AliApiManager",throwable.message)
                errorWrapper.onError(throwable)
                return
            }
            if (!entity.needData) {
                wrapper.onNext("")
                return
            }

            // The return inside run leaves onResponse, so null data reports one error and nothing
            // else.
            val result = response.data?: let {
                Throwable("response data is null").run {
                    LinkVisualLog.e("AliApiManager",message)
                    errorWrapper.onError(this)
                    return
                }
            }
            if (String::class.java == String::class.java) {
                val temp = result.toString()
                wrapper.onNext(temp)
                return
            }
            try {
                val temp = GsonUtils.parseJson(result.toString(), EventListDetailTypeToken().type) as String
                wrapper.onNext("")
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
