/*
 * Wraps device, family sharing, feedback and task HTTP calls as RxJava Observables, building JSON
 * bodies either by Gson serialization of a bean or map or through MParams. Most calls go through
 * DeviceApi.getService(), while the two share calls use the IDeviceService held in deviceApi. The
 * pipelines differ: some apply SchedulerProvider threading, some unwrap results with
 * ResponseTransformer2 or ResponseTransformer, and some return the raw response. Only
 * shareFamilyBatchUpdate subscribes itself; every other method returns a stream that does nothing
 * until the caller subscribes.
 */
package com.mimemex.viomidevice.api.retorfit

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.mimemex.base.utils.EncUtils
import com.mimemex.base.utils.RandomUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.retrofit.RetrofitManager
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.ViotConstants
import com.mimemex.lib_base_mimemex.bean.CreateFamilyInfo
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState
import com.mimemex.viomidevice.model.bean.CommonUniqueResultRes
import com.mimemex.viomidevice.model.bean.HomeMapQestionaryFeedbackBean
import com.mimemex.viomidevice.model.bean.NPSActivityBean
import com.mimemex.viomidevice.model.bean.NPSFeedbackBean

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import model.bean.DeviceException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray

class DeviceRequest {

    /**
     * Built once per DeviceRequest from RetrofitManager and used only by shareFamilyBatchUpdate
     * and rejectShareDevice.
     */
    private val deviceApi = RetrofitManager.getInstance().create(IDeviceService::class.java)
    companion object {
        private const val TAG = "DeviceRequest"
    }

    fun npsActivity(familyId:Long): Observable<NPSActivityBean> {
        // The result goes through ResponseTransformer2, but no scheduler is applied, so the thread
        // is left to the subscribing caller.
        return DeviceApi.getService().npsActivity(familyId).compose(ResponseTransformer2 .handleResult())
    }

    fun npsFeedback(bean:NPSFeedbackBean): Observable<MimemexHttpResponse.MobBaseRes<*>> {
        // The bean is serialized by Gson and sent as an application/json body; the response
        // envelope is returned without unwrapping.
        return DeviceApi.getService().npsFeedback(GsonUtils.toJson(bean).toRequestBody("application/json".toMediaTypeOrNull()))
    }

    fun homemapQuestionaryFeedback(bean:HomeMapQestionaryFeedbackBean): Observable<MimemexHttpResponse.MobBaseRes<*>> {
        return DeviceApi.getService().homemapQuestionaryFeedback(GsonUtils.toJson(bean).toRequestBody("application/json".toMediaTypeOrNull()))
    }

    fun deleteAgreeSecret(pid:Long,did:String,identify:String): Observable<Boolean> {
        // Reduces the response envelope to its success() flag, so the caller sees only true or
        // false.
        return DeviceApi.getService().deleteAgreeSecret(pid,did,identify).map {
            bean-> bean.success()
        }
    }

    fun rejectPluginAgreeSecret(pid:Long,did:String,identify:String):  Observable<Boolean> {
        return DeviceApi.getService().rejectPluginAgreeSecret(pid,did,identify).map {
            bean-> bean.success()
        }
    }

    fun getDeviceException(familyId:Long): Observable<DeviceException> {
        val json = JSONObject()
        // The fastjson JSONObject is a Map, so Gson writes it as a plain JSON object; for example,
        // familyId 7 gives {"familyId":7}.
        json.put("familyId", familyId)
        return DeviceApi.getService().getDeviceException(GsonUtils.toJson(json).toRequestBody("application/json".toMediaTypeOrNull()))
    }

    fun createFamily(familyName:String): Observable<CreateFamilyInfo> {
        val json = JSONObject()
        json.put("name", familyName)
        return DeviceApi.getService().createFamily(GsonUtils
                .toJson(json).toRequestBody("application/json".toMediaTypeOrNull())).compose(SchedulerProvider.applySchedulers()).compose(ResponseTransformer2.handleResult())
    }

    /**
     * Subscribes at once and returns the Disposable for cancelling. The ids are copied in order
     * into a JSON array, for example longArrayOf(3, 9) gives [3,9], and state is sent as
     * state.type, defaulting to SHARED_REJECT.
     */
    fun shareFamilyBatchUpdate(ids: LongArray, state: ShareFamilyState = ShareFamilyState.SHARED_REJECT, callback: ((Boolean) -> Unit)?): Disposable {
        return deviceApi.shareFamilyBatchUpdate(
                MParams()
                        .add("ids", JSONArray().apply {
                            for (id in ids) {
                                put(id)
                            }
                        })
                        .add("state", state.type)
                        .jsonRequestBody
        ).compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleResult())
            .subscribe(
                {
                    callback?.invoke(it)
                }, {
                    // Any error in the chain reports false, so failures reach the caller only
                    // through the callback, and a null callback ignores both outcomes.
                    callback?.invoke(false)
                }
            )
    }

    fun rejectShareDevice(deviceShareRecordId: Long): Observable<MimemexHttpResponse.MobBaseRes<Boolean>> {
        // Only threading is applied, so the caller receives the whole MobBaseRes<Boolean> and must
        // check it.
        return deviceApi.rejectShareDevice(
                MParams().add("deviceShareRecordId", deviceShareRecordId).jsonRequestBody
        ).compose(SchedulerProvider.applySchedulers())
    }

    fun topicPageTask(token:String, type:Int):Observable<CommonUniqueResultRes> {
        // The same timestamp goes into both the signed text and the X-Timestamp header.
        var timeStamp = System.currentTimeMillis()
        // Requested with length 12; the same value is signed and sent as X-Nonce, so the two stay
        // in step.
        var nouce = RandomUtils.getRandomString(12)
        // With timestamp 1000, nonce N, token t and type 2, the text to sign below becomes
        // 1000\nN\ntoken=t&type=2\n, each part ending in a newline.
        var param = "token=$token" + "&type=$type"
        // 待签名字符串
        val text = "$timeStamp\n$nouce\n$param\n"
        // RSA^SHA256摘要
        var signature = EncUtils.encodeWithSHA256RSA(
            ViotConstants.HTTP_ENV.ordinal + 1,
            text
        )
        // 构造请求头
        val httpHeaders = java.util.HashMap<String, String>()
        httpHeaders.put("X-APP-Id", "YOUR_APP_ID")
        httpHeaders.put("X-Timestamp", "$timeStamp")
        httpHeaders.put("X-Nonce", nouce)
        // A null signature is sent as an empty header value rather than leaving the header out.
        httpHeaders.put("X-Signature", signature ?: "")
        // The log holds the type and headers but not the token.
        VAppLog.d(TAG, "param: type=$type, headers: $httpHeaders")
        // The token and type also go as call parameters; this call unwraps with
        // ResponseTransformer, not ResponseTransformer2, and applies no scheduler.
        return DeviceApi.getService().topicPageTask(httpHeaders, token, type).compose(ResponseTransformer.handleResult())
    }

}
