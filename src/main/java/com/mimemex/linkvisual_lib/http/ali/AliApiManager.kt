/*
 * Sends requests to the Ali IoT cloud and hands each outcome to the caller's callbacks. aliRequest
 * builds an IoTRequest from an AliApiRequestEntity, sends it with the IoT API client, and routes
 * the reply to either onNext or onError. The reply is parsed into the reified type T, or passed as
 * raw text when T is String. getAuthorCode and getIotId instead run RxJava calls from
 * ApiServiceImpl and report to a LinkVisualWrapper's configFlow. bindDevice sends a fixed bind
 * path through request and reports to the wrapper's configFlow.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.AliAuthorBean
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.http.response.ResponseTransformer
import com.mimemex.linkvisual_lib.http.service.ApiServiceImpl
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.RequestBody
import java.util.HashMap

/**
 * Ali http请求相关
 */
class AliApiManager {

    companion object {
        /**
         * PublishedApi makes this internal constant usable from the public inline functions, whose
         * bodies are copied into callers outside the class.
         */
        @PublishedApi internal const val TAG = "AliApiManager"
    }

    //发送请求
    inline fun <reified T> aliRequest(entity: AliApiRequestEntity, crossinline onNext: (data: T?, errorCode: String) -> Unit, crossinline onError: (throwable: Throwable) -> Unit) {
        // 参数
        val builder = IoTRequestBuilder().apply {
            // The path, version and scheme come straight from the entity, and the auth type is set
            // only when it is non-null.
            setScheme(entity.scheme)
            setPath(entity.path)
            setApiVersion(entity.apiVersion)
            // api鉴权
            entity.authType?.let { authType ->
                setAuthType(authType)
            }
            // 用户参数
            setParams(entity.params)
        }
        val request = builder.build()
        // 获取client对象
        val ioTAPIClient: IoTAPIClient = IoTAPIClientFactory().client
        // 准备发送请求
        ioTAPIClient.send(request, object : IoTCallback {
            // A null exception is replaced by a new Throwable, so onError always receives a
            // non-null value.
            override fun onFailure(request: IoTRequest, e: Exception?) {
                val throwable = e ?: Throwable("request error")
                e?.printStackTrace()
                LinkVisualLog.e(TAG, throwable.message)
                onError.invoke(throwable)
            }

            override fun onResponse(request: IoTRequest, response: IoTResponse?) {
                // A null response counts as a failure rather than as an empty success.
                if (response == null) {
                    val throwable = Throwable("response null")
                    LinkVisualLog.e(TAG, throwable.message)
                    onError.invoke(throwable)
                    return
                }
                // Only code 200 counts as success. Any other code goes to onError with the code,
                // message and localizedMsg in the message text.
                if (200 == response.code) {
                    // When the entity does not need data, onNext gets (null, "") and the body is
                    // ignored.
                    if (entity.needData) {
                        // With needData set, a missing body is an error (see the run block), not
                        // an empty success.
                        response.data?.let { data ->
                            if (T::class.java == String::class.java) {
                                // 字符串类型时原始数据通过第二个参数返回
                                onNext(null, data.toString())
                            } else {
                                // A Gson failure goes to onError instead of being thrown out of
                                // the client callback.
                                try {
                                    // The anonymous TypeToken keeps the full generic type, for
                                    // example List<DeviceInfoBean> rather than a bare List. This
                                    // works only because T is reified in an inline function.
                                    val type = object : TypeToken<T>() {}.type
                                    val result: T = GsonUtils.parseJson<T>(data.toString(), type)
                                    onNext(result, "")
                                } catch (e: Exception) {
                                    LinkVisualLog.e(TAG, e.message)
                                    onError.invoke(e)
                                }
                            }
                        } ?: kotlin.run {
                            val throwable = Throwable("response data is null")
                            LinkVisualLog.e(TAG, throwable.message)
                            onError.invoke(throwable)
                        }
                    } else {
                        onNext(null, "")
                    }
                } else {
                    //错误码封装返回
                    val throwable = Throwable("response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + response.localizedMsg)
                    LinkVisualLog.e(TAG, throwable.message)
                    onError.invoke(throwable)
                }
            }
        })
    }

    //获取authorCode
    fun getAuthorCode(token: String, requestBody: RequestBody, wrapper: LinkVisualWrapper<AliAuthorBean>) {
        // The call runs on the io scheduler, and results are observed on the Android main thread.
        // Items that pass handleMobResult reach onSuccess, and any error reaches onError.
        ApiServiceImpl().getAliAuthorCode(token, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ResponseTransformer.handleMobResult())
            .subscribe({ data ->
                wrapper.configFlow.onSuccess(data)
            }) {
                wrapper.configFlow.onError(it)
            }
    }

    //获取iotId
    fun getIotId(did: Long, wrapper: LinkVisualWrapper<DeviceInfoBean>) {
        // Same flow as getAuthorCode, but uses handleMobBaseResult as the transformer.
        ApiServiceImpl().getAliIotId(did)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ResponseTransformer.handleMobBaseResult())
            .subscribe({ data ->
                wrapper.configFlow.onSuccess(data)
            }) {
                wrapper.configFlow.onError(it)
            }
    }

    //绑定设备
    fun bindDevice(productKey: String, deviceName: String, token: String, observable: LinkVisualWrapper<Boolean>) {
        // T is Any, so the body is parsed by Gson rather than passed as raw text, and the parsed
        // values are ignored.
        AliApiManager().request<Any>(
            AliApiRequestEntity("/awss/token/user/bind", Scheme.HTTPS, "1.0.8", "iotAuth", HashMap<String, Any>().apply {
                put("productKey", productKey)
                put("deviceName", deviceName)
                put("token", token)
            }),
            { _, _ ->
                LinkVisualLog.e(TAG, "alibind success")
                // onComplete is signalled before onSuccess(true).
                observable.configFlow.onComplete()
                observable.configFlow.onSuccess(true)
            },
            { throwable ->
                observable.configFlow.onFailure(throwable)
            }
        )
    }

    //发送请求
    inline fun <reified T> request(entity: AliApiRequestEntity, crossinline onNext: (data: T?, errorCode: String) -> Unit, crossinline onError: (throwable: Throwable) -> Unit) {
        // This only delegates. Both functions are inline, so the reified T passes through to
        // aliRequest.
        aliRequest(entity, onNext, onError)
    }
}
