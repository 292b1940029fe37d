package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.lang.reflect.Type

/**
 * Turns an IoTCallback into two lambdas. onNext gets a parsed value or the raw string. onError
 * gets every failure. type is the caller's T (e.g. object : TypeToken<Foo>() {}.type), which the
 * data is parsed into.
 */
class AliApiManagerRequestCallback1<T>(private val entity: AliApiRequestEntity, private val type: Type, private val onNext: (T?, String) -> Unit,private val onError: (Throwable) -> Unit) : IoTCallback {
    override fun onFailure(request: IoTRequest?, e: Exception?) {
        e?.printStackTrace()
        // A failure without an exception still reaches onError, as a generic Throwable.
        val error = e ?: Throwable("request error")
        LinkVisualLog.e("AliApiManager", error.message)
        onError(error)
    }

    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                // Callers that want no payload get (null, "") and the data is never read.
                if(!entity.needData){
                    onNext(null,"")
                    return
                }
                val cls = type
                val data: Any? = response.data
                var error: Throwable? = null
                if (data != null) {
                    // String results are handed over raw in the second argument
                    if (cls == String::class.java) {
                        onNext(null,data.toString())
                    }else{
                        // Only the parse is caught; onNext runs after it, so onError never
                        // follows an onNext that already ran.
                        val parsed = try {
                            GsonUtils.parseJson<T>(data.toString(), cls)
                        } catch (e: Exception) {
                            error = e
                            null
                        }
                        if (error == null) onNext(parsed,"")
                    }
                } else {
                    error = Throwable("response data is null")
                }
                // Null data or a parse failure ends only in onError.
                error?.let {
                    LinkVisualLog.e("AliApiManager", it.message)
                    onError(it)
                }
            } else {
                // Any code but 200 is an error carrying the code and both messages.
                val error =
                    Throwable("response code =${response.code},message=${response.message},localizedMsg=${response.localizedMsg}")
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
