/*
 * Receives the result of the OTA confirm request sent by ConfirmUpdateWrapper and reports it
 * through that owner's wrapper. After each successful onNext it calls
 * owner.manager.createDisposable(partnerId) for the same device. Failures of any kind are logged
 * under "AliApiManager" and go to owner.wrapper.onError, and none of them call into the manager.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog

class ConfirmUpdateCallback(
    private val entity: AliApiRequestEntity,
    private val partnerId:String,
    private val owner:ConfirmUpdateWrapper
): IoTCallback {
    /**
     * A null exception becomes a generic "request error" Throwable, so owner.wrapper never
     * receives null.
     */
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        val throwable = e?.apply {
            printStackTrace()
        }?:Throwable("request error")
        LinkVisualLog.e("AliApiManager",throwable.message)
        owner.wrapper.onError(throwable)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        response?.let {
            // Non-200 codes are errors. The Throwable text carries the code, the message and the
            // localized message.
            if (200 != response.code) {
                val throwable = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}")
                LinkVisualLog.e("AliApiManager",throwable.message)
                owner.wrapper.onError(throwable)
                return
            }
            // ConfirmUpdateWrapper always builds its entity with needData set to false. Its
            // requests therefore take this branch: an empty string is emitted, and then
            // createDisposable runs for the device.
            if (!entity.needData) {
                owner.wrapper.onNext("")
                owner.manager.createDisposable(partnerId)
                return
            }

            // The non-local return leaves onResponse once the missing-data error is reported, so
            // createDisposable is not called on this path.
            val result = response.data?: let {
                Throwable("response data is null").run {
                    LinkVisualLog.e("AliApiManager",message)
                    owner.wrapper.onError(this)
                    return
                }
            }
            if (String::class.java == String::class.java) {
                // The raw data is passed on as text through toString() instead of an empty string.
                val temp = result.toString()
                owner.wrapper.onNext(temp)
                owner.manager.createDisposable(partnerId)
                return
            }
            try {
                val temp = GsonUtils.parseJson(result.toString(), ConfirmUpdateTypeToken().type) as String
                owner.wrapper.onNext("")
                owner.manager.createDisposable(partnerId)
            } catch (e: Exception) {
                LinkVisualLog.e("AliApiManager",e.message)
                owner.wrapper.onError(e)
            }
        }?:let{
            Throwable("response null").run {
                LinkVisualLog.e("AliApiManager",message)
                owner.wrapper.onError(this)
            }
        }
    }

}
