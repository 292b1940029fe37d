/*
 * Retrofit declarations for the two token endpoints. Each endpoint carries a domain header naming
 * its target, and each response is wrapped in a base response type that ResponseTransformer
 * unwraps. The second endpoint sends the caller's token as the Authorization_v1 header with a JSON
 * body.
 */
package com.mimemex.qihuiot.lib.cloud.http.service.qihuiot;

import com.mimemex.qihuiot.lib.cloud.http.response.ApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.BaseResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexBaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths begin with "/", so Retrofit resolves them from the base URL's host root and drops any path
 * on the base URL. The query key sign_no is what gets sent, not the parameter name sing_no.
 */
public interface QihuIOTService {

    /**
     * 申请360免登token
     *
     * @param appkey   申请的appkey
     * @param sign     appkey+sign_ts+sign_no+appsecret生成的sign字段
     * @param sign_ts  1970-1-1 00:00:00 到当前的秒数
     * @param sing_no  生成的随机字符串
     * @param devices  需要申请鉴权码的设备
     */
    @Headers("domain:qihu360")
    @POST("/v1/auth/apply_token")
    Observable<BaseResponse<ApplyTokenResponse>> apply360Token(@Query("appkey") String appkey, @Query("sign") String sign,
                                                               @Query("sign_ts") String sign_ts, @Query("sign_no") String sing_no,
                                                               @Body RequestBody devices);

    /**
     * 申请免登token
     */
    @Headers({
            "Content-Type:application/json; charset=utf-8",
            "domain:mimemex"
    })
    @POST("/api/media/open-api/v1/inner/getTokensByDeviceIds")
    Observable<MimemexBaseResponse<List<MimemexApplyTokenResponse>>> applyMimemexToken(@Header("Authorization_v1") String authorization,
                                                                                 @Body RequestBody devices);

}
