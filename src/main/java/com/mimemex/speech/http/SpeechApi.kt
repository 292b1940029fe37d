package com.mimemex.speech.http

import com.mimemex.speech.entity.RPCResult
import com.mimemex.speech.entity.SpecRpcResult
import com.mimemex.speech.entity.SpeechServiceResponse
import com.mimemex.speech.entity.ViotRpcResult
import com.mimemex.speech.entity.VoiceIotEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Cloud calls of the voice assistant. String replies are the raw JSON text.
 */
interface SpeechApi {

    /** The caller's public IP, as a "{...}" JSON fragment with "cip". */
    @GET("speech/ip")
    fun pingInternetIp(): Observable<ResponseBody>

    /** Own NLP and voiceprint for one recognised sentence. */
    @POST("speech/service")
    fun speechService(@Body body: RequestBody): Observable<SpeechServiceResponse>

    /** Whether a wakeup heard by this device should be answered (result.code "0"). */
    @GET("speech/wakeup/check")
    fun isNeedToWakeUp(@Header("token") token: String?,
                       @Query("did") did: String?,
                       @Query("doa") doa: String?,
                       @Query("confidence") confidence: String?,
                       @Query("word") word: String?): Observable<String>

    @GET("speech/skill/list")
    fun getSkillList(@Query("familyId") familyId: Long?): Observable<String>

    @POST("speech/faq/sample")
    fun faqSample(@Body body: RequestBody): Observable<String>

    @GET("speech/voiceprint/feedback/list")
    fun voiceprintGetFeedBackList(@Query("homeId") homeId: Long): Observable<String>

    @POST("speech/voiceprint/feedback")
    fun voiceprintUploadFeedBack(@Body body: RequestBody): Observable<String>

    /** The method list that carries out a voice intent on a device model. */
    @POST("speech/iot/method")
    fun getIotMethod(@Body body: RequestBody): Observable<VoiceIotEntity>

    /** MIoT rpc (miio methods) through the Xiaomi open api. */
    @FormUrlEncoded
    @POST
    fun miOpen(@Url url: String,
               @Field("data") data: String,
               @Field("clientId") clientId: String?,
               @Field("accessToken") accessToken: String?): Observable<RPCResult>

    /** MIoT spec rpc (get_properties / set_properties / action) through the Xiaomi open api. */
    @FormUrlEncoded
    @POST
    fun miSpecOpen(@Url url: String,
                   @Field("data") data: String,
                   @Field("clientId") clientId: String?,
                   @Field("accessToken") accessToken: String?): Observable<SpecRpcResult>

    /** Own-cloud device rpc. */
    @POST("speech/viot/rpc")
    fun viotOpen(@Body body: RequestBody): Observable<ViotRpcResult>

    @POST("speech/iot/operate")
    fun iotOperate(@Header("token") token: String?, @Body body: RequestBody): Observable<String>

    @GET("speech/iot/status")
    fun iotQueryStatus(@Query("manufacturerUrl") manufacturerUrl: String?,
                       @Query("deviceId") deviceId: String?,
                       @Query("model") model: String?,
                       @Header("token") token: String?): Observable<String>

    @GET("speech/iot/alarm")
    fun iotSetAlarm(@Query("time") time: String?,
                    @Header("token") token: String?,
                    @Query("manufacturerUrl") manufacturerUrl: String?,
                    @Query("deviceId") deviceId: String?): Observable<String>

    /** Skills the cloud carries out (scenes, cloud devices); the reply has "desc". */
    @POST("speech/skill/execute")
    fun executeSceneSkill(@Body body: RequestBody): Observable<String>
}
