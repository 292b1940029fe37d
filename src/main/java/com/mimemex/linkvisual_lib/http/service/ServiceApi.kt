/*
 * Declares the HTTP calls for token issuing, authorization-code exchange, access-token refresh and
 * device lookup as Retrofit POST methods. Retrofit builds each request from the annotated query,
 * header and body parameters. applyMimemexToken also fixes a JSON Content-Type header and puts the
 * caller's token in an Authorization_v1 header. Each call yields an Observable, whose response
 * type differs per endpoint: BaseResponse, MimemexBaseResponse, MobResponse, MobBaseRes or a bare
 * AccessTokenBean.
 */
package com.mimemex.linkvisual_lib.http.service

import com.mimemex.linkvisual_lib.bean.AccessTokenBean
import com.mimemex.linkvisual_lib.bean.AliAuthorBean
import com.mimemex.linkvisual_lib.bean.ApplyTokenResponse
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.http.response.BaseResponse
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MobResponse
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MimemexApplyTokenResponse
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MimemexBaseResponse

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface, with each call returned as an Observable. The "domain" header sets each call
 * apart (qihu, mimemex, app-home). refreshToken is the only method without one.
 */
interface ServiceApi {

    /**
     * The appkey, sign, sign_ts and sign_no values are sent exactly as passed, so computing the
     * signature is up to the caller. The reply is wrapped in BaseResponse rather than the Mob
     * types used elsewhere.
     */
    @Headers("domain:qihu")
    @POST("/v1/auth/apply_token")
    fun apply360Token(@Query("appkey") appkey: String,
                              @Query("sign") sign: String,
                              @Query("sign_ts") sign_ts: String,
                              @Query("sign_no") sign_no: String,
                              @Body body: RequestBody):Observable<BaseResponse<ApplyTokenResponse>>


    //获取viomi 授权token

    @Headers("Content-Type:application/json; charset=utf-8", "domain:mimemex")
    @POST("/api/media/open-api/v1/inner/getTokensByDeviceIds")
    fun applyMimemexToken(@Header("Authorization_v1") mimemexToken: String, @Body body: RequestBody):Observable<MimemexBaseResponse<List<MimemexApplyTokenResponse>>>

    //App后台传入IoTToken，该接口返回首次调用IoTToken返回授权码code
    @Headers("domain:mimemex")
    @POST("/auth-web/services/oauth4ali/authorizeByToken/unredirect")
    fun getAuthorCode(@Query("token") token: String, @Body requestBody: RequestBody):Observable<MobResponse<AliAuthorBean>>


    //Token获取
    @POST("/auth-web/services/oauth4ali/getOrRefreshAccessToken")
    fun refreshToken(@Body requestBody: RequestBody):Observable<AccessTokenBean>

    @Headers("domain:app-home")
    @POST("/api/partner/open-api/v1/device/getInfo")
    //查询ali iotid
    fun getIotId(@Query("did") did: Long):Observable<MobResponse.MobBaseRes<DeviceInfoBean>>
}
