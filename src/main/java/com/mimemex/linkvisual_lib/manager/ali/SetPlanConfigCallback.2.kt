package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.VideoPlanBean
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

/**
 * Handles the set-plan reply. On success it stores the returned planId on the manager and then
 * binds that plan to iotId. Every failure path reports once to wrapper through onError and stops
 * there.
 */
class SetPlanConfigCallback(
    val entity: AliApiRequestEntity,
    val manager: AliManager,
    val time: Int,
    val iotId: String,
    val wrapper: LinkVisualWrapper
) : IoTCallback {


    override fun onFailure(request: IoTRequest?, exception: java.lang.Exception?) {
        val e = if (exception != null) {
            exception.printStackTrace()
            exception
        } else {
            Throwable("request error")
        }
        LinkVisualLog.e("AliApiManager", e.message)
        wrapper.onError(e)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                // When the request expects no data, no planId can be read, so the stored planId is
                // cleared and the call fails without binding.
                if (!entity.needData) {
                    manager.planId = null
                    val e = Throwable("set plan result planId is null")
                    wrapper.onError(e)
                    return
                }

                val data = response.data
                if (data != null) {
                    try {
                        if (VideoPlanBean::class.java == String::class.java) {
                            val json = data.toString()
                            manager.planId = null
                            val throwable = Throwable("set plan result planId is null")
                            wrapper.onError(throwable)
                            return
                        }
                        val bean = GsonUtils.parseJson<VideoPlanBean>(
                            data.toString(),
                            object : TypeToken<VideoPlanBean>() {

                            }.type
                        )
                        // The stored planId is overwritten even when parsing gives null, so a
                        // result without a planId also clears any earlier value.
                        manager.planId = bean?.planId
                        val planId = bean?.planId
                        if (planId != null)
                            // The same wrapper is passed on, so the caller gets the bind outcome
                            // instead of a result from this callback.
                            manager.bindPlanToDevice(iotId, planId, wrapper)
                        else wrapper.onError(Throwable("set plan result planId is null"))
                    } catch (e: java.lang.Exception) {
                        LinkVisualLog.e("AliApiManager", e.message)
                        wrapper.onError(e)
                    }
                } else {
                    val throwable = Throwable("response data is null")
                    LinkVisualLog.e("AliApiManager", throwable.message)
                    wrapper.onError(throwable)
                }
            } else {
                val e = Throwable(
                    "response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + (response.localizedMsg)
                )
                LinkVisualLog.e("AliApiManager", e.message)
                wrapper.onError(e)
            }
        } else {
            val e = Throwable("response null")
            LinkVisualLog.e("AliApiManager", e.message)
            wrapper.onError(e)
        }
    }
}
