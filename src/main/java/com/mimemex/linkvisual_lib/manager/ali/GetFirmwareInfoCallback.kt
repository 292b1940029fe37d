/*
 * Turns the IoT API reply for a firmware info request into an AliFirmwareInfoBean and passes it to
 * wrapper through onNext. As an IoTCallback, it is driven by the SDK, which calls onFailure or
 * onResponse when the request ends. Transport failures, a null reply, a non-200 code, missing data
 * and parse exceptions go to errorWrapper. A null parse result and a request with needData false
 * go to wrapper.onError instead. Every errorWrapper path is logged under the AliApiManager tag
 * before it reports; the two wrapper.onError paths are not logged.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean
import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import java.net.HttpURLConnection

internal class GetFirmwareInfoCallback(
    private val entity: AliApiRequestEntity,
    private val wrapper: LinkVisualWrapper<AliFirmwareInfoBean>,
    private val errorWrapper: LinkVisualWrapper<AliFirmwareInfoBean>,
) :
    IoTCallback {
    override fun onFailure(request: IoTRequest?, ex: Exception?) {
        ex?.printStackTrace()
        // A null exception from the SDK is replaced by a generic Throwable, so errorWrapper always
        // receives a non-null error.
        val exception: Throwable = ex ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", exception.message)
        errorWrapper.onError(exception)
    }

    override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse?) {
        if (ioTResponse == null) {
            LinkVisualLog.e("AliApiManager", "response null")
            errorWrapper.onError(Throwable("response null"))
            return
        }
        if (HttpURLConnection.HTTP_OK == ioTResponse.code) {
            if (entity.needData) {
                val data: Any? = ioTResponse.data
                if (null != data) {
                    try {
                        // The payload is turned back into text and parsed by Gson against the
                        // AliFirmwareInfoBean type; malformed JSON or a failing cast lands in the
                        // catch below.
                        val obj: Any? =
                            GsonUtils.parseJson(
                                data.toString(),
                                GetFirmwareInfoTypeToken().type
                            )
                        if (null != obj) {
                            wrapper.onNext(obj as AliFirmwareInfoBean)
                        } else {
                            wrapper.onError(Throwable("response bean is null"))
                        }
                        return
                    } catch (e: Exception) {
                        LinkVisualLog.e("AliApiManager", e.message)
                        errorWrapper.onError(e)
                        return
                    }
                }
                Throwable("response data is null").also { ex ->
                    LinkVisualLog.e("AliApiManager", ex.message)
                    errorWrapper.onError(ex)
                }
                return
            }
            wrapper.onError(Throwable("response bean is null"))
            return
        }
        // Any code other than 200, for example 401, becomes one Throwable whose message joins the
        // code, message and localized message.
        Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
            .also { ex ->
                LinkVisualLog.e("AliApiManager", ex.message)
                errorWrapper.onError(ex)
            }

    }
}
