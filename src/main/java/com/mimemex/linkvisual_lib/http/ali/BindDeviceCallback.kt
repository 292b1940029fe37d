/*
 * Reduces the IoT SDK's request callback to a boolean outcome split across two wrappers: success
 * is reported as true on nextWrapper. Every failure is logged under AliApiManager and sent to
 * errorWrapper as a CustomAliThrowable with AliErrorEnum.BIND_FAIL and the underlying message.
 * Such failures are a transport error, a null response, a non-200 code, null data or a parse
 * exception. No response payload is passed on, so callers learn only that the request succeeded.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.enums.AliErrorEnum
import com.mimemex.linkvisual_lib.throwable.CustomAliThrowable
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class BindDeviceCallback(
    private val entity: AliApiRequestEntity,
    private val nextWrapper: LinkVisualWrapper<Boolean>,
    private val errorWrapper: LinkVisualWrapper<Boolean>
) : IoTCallback {
    /**
     * apply keeps e as the error after printing its stack trace, and a null e becomes a generic
     * "request error". Either way, only the message survives inside the BIND_FAIL throwable.
     */
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        val error = e?.apply { printStackTrace() } ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", error.message)
        errorWrapper.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message))
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                // Without needData the body is not inspected, and a 200 code alone counts as
                // success.
                if (!entity.needData) {
                    nextWrapper.onNext(true)
                } else {
                    response.data?.apply {
                        // The condition compares String::class with itself, so any non-null data
                        // takes the true branch and reports true.
                        when( String::class== String::class) {
                            true -> {
                                this.toString()
                                nextWrapper.onNext(true)
                            }
                            else -> {
                                try {
                                    val iotId = GsonUtils.parseJson(this.toString(),
                                        BindDeviceCallbackTypeToken().type) as String
                                    nextWrapper.onNext(true)
                                } catch (e: Exception) {
                                    val error = e
                                    LinkVisualLog.e("AliApiManager", error.message)
                                    errorWrapper.onError(
                                        CustomAliThrowable(
                                            AliErrorEnum.BIND_FAIL,
                                            error.message
                                        )
                                    )
                                }
                            }
                        }
                    } ?: let {
                        val error = Throwable("response data is null")
                        LinkVisualLog.e("AliApiManager", error.message)
                        errorWrapper.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message))
                    }
                }
            } else {
                // For example, code 401 with message m is reported as "response code
                // =401,message=m,localizedMsg=" followed by the localized text, wrapped in
                // BIND_FAIL.
                val error = Throwable(
                    "response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}"
                )
                LinkVisualLog.e("AliApiManager", error.message)
                errorWrapper.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message))
            }
        } else {
            val error = Throwable("response null")
            LinkVisualLog.e("AliApiManager", error.message)
             errorWrapper.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message))
        }

    }


}
