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
 * Handles a set-plan reply, through wrapper alone.
 *
 * For a plan update, each reply ends in exactly one onNext or onError, and success always carries
 * the string "{}".
 *
 * For a new plan (the /plan/set request), on success it stores the returned planId on the manager
 * and then binds that plan to iotId. Every failure path reports once to wrapper through onError and
 * stops there.
 */
internal class SetPlanConfigCallback(
    private val entity: AliApiRequestEntity,
    private val manager: AliManager,
    private val time:Int,
    private val iotId:String,
    private val wrapper:LinkVisualWrapper<String>
    ) : IoTCallback {

    /**
     * True when this reply answers the request that creates a new plan.
     */
    private val isCreate: Boolean
        get() = entity.path.endsWith("/plan/set")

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
            if (isCreate) {
                onCreateResponse(ioTResponse)
                return
            }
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

    /**
     * A 200 reply to a new plan: reads its planId and binds the plan to iotId.
     */
    private fun onCreateResponse(response: IoTResponse) {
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
                val bean = GsonUtils.parseJson<VideoPlanBean>(
                    data.toString(),
                    SetPlanConfigPlanTypeToken().type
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
    }
}
