/*
 * Adapts the IoT SDK's request callback to two lambdas for a result type T chosen by the caller,
 * with onError taken first in the constructor. A 200 response with entity.needData false gives
 * onNext(null, ""). With needData true, the data's text is either handed over raw or parsed by
 * GsonUtils into type. A failed request, a null response, a non-200 code, null data or a parse
 * exception goes to onError.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import java.lang.reflect.Type

/**
 * Generic form of the same adapter. Errors go to onError without being logged here. type is the
 * caller's T (e.g. object : TypeToken<Foo>() {}.type), which the data is parsed into.
 */
class AliRequestCallback<T>(
    private val onError: (e: Throwable) -> Unit,
    private val entity: AliApiRequestEntity,
    private val type: Type,
    private val onNext: (any: T?, iotId: String) -> Unit
) : IoTCallback {
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        // run yields the Unit returned by onError(this), which is non-null, so the fallback
        // "request error" Throwable is created only when e itself is null.
        e?.run {
            printStackTrace()
            onError(this)
        } ?: onError(Throwable("request error"))
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                if (entity.needData) {
                    response.data?.apply {
                        when {
                            // When the caller passes String::class.java, nothing is parsed: the
                            // first argument is null and the data's text arrives as the second.
                            type == String::class.java -> {
                                onNext(null, this.toString())
                            }
                            else -> {
                                val parsed = try {
                                    // Gson parses into the caller's type.
                                    GsonUtils.parseJson<T>(this.toString(), type)
                                } catch (e: Exception) {
                                    onError(e)
                                    return@apply
                                }
                                onNext(parsed, "")
                            }
                        }
                    } ?: onError(Throwable("response data is null"))
                } else {
                    onNext(null, "")
                }
            } else {
                onError(
                    Throwable(
                        "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}"
                    )
                )
            }
        } else {
            onError(Throwable("response null"))

        }

    }


}
