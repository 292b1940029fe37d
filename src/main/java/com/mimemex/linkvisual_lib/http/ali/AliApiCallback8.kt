/*
 * Bridges the IoT SDK's request callback to two lambdas. A transport failure, a null response, a
 * non-200 code, null data or a parse exception is logged under the tag AliApiManager and handed to
 * onError, while a 200 response goes to onNext. With entity.needData false nothing is read from
 * the body, and onNext gets null and an empty string. Otherwise the data's text is parsed by
 * GsonUtils into the Any type of AliApiCallback8TypeToken and sent as the first argument. Each
 * call results in exactly one call to one of the two lambdas.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.utils.LinkVisualLog

class AliApiCallback8(
    private val entity: AliApiRequestEntity,
    private val onNext: (any: Any?, iotId: String) -> Unit,
    private val onError: (e: Throwable) -> Unit

) : IoTCallback {
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        // apply returns e itself once its stack trace is printed, and a null e falls back to a
        // generic "request error" Throwable.
        val error = e?.apply { printStackTrace() } ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", error.message)
        onError(error)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                if (!entity.needData) {
                    onNext(null, "")
                } else {
                    // apply gives back its non-null receiver even when return@apply exits on a
                    // parse error, so the elvis block runs only for null data and never after a
                    // failed parse.
                    response.data?.apply {
                        when ( Any::class== String::class) {
                            true -> {
                                onNext(null, this.toString())
                            }
                            else -> {
                                val parsed = try {
                                    GsonUtils.parseJson<Any>(this.toString(), AliApiCallback8TypeToken().type)
                                } catch (e: Exception) {
                                    val error = e
                                    LinkVisualLog.e("AliApiManager", error.message)
                                    onError(error)
                                    return@apply
                                }
                                onNext(parsed, "")
                            }
                        }
                    } ?: let {
                        val error = Throwable("response data is null")
                        LinkVisualLog.e("AliApiManager", error.message)
                        onError(error)
                    }
                }
            } else {
                val error = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}"
                )
                LinkVisualLog.e("AliApiManager", error.message)
                onError(error)
            }
        } else {
            val error = Throwable("response null")
            LinkVisualLog.e("AliApiManager", error.message)
            onError(error)
        }

    }


}
