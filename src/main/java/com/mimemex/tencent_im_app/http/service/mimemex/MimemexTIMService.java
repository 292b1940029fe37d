package com.mimemex.tencent_im_app.http.service.mimemex;

import com.mimemex.tencent_im_app.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Media backend calls of the IM module.
 */
interface MimemexTIMService {

    /**
     * 生成腾讯IM登录签名，identifier为IM的userId
     */
    @GET("/api/media/open-api/v1/inner/faceTime/generateUserSign")
    Observable<BaseResponse<Map<String, String>>> generateUserSign(@Header("Authorization_v1") String authorization,
                                                                  @Query("identifier") String identifier);
}
