/*
 * Declares Retrofit endpoints for scene data: the actions and triggers available, deleting a
 * scene, and a family's aggregated scenes and devices. Each call returns an RxJava Observable, so
 * no request is sent until something subscribes. Most responses are wrapped in
 * MimemexHttpResponse, while getPresentationModeDevices returns an untyped Object that the caller
 * must interpret.
 */
package com.mimemex.module_speech.data.http;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.module_speech.data.entity.AggregationBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SceneApi {
    /**
     * The three values become URL query parameters, and Retrofit leaves out any parameter whose
     * value is null.
     */
    @GET("/home/v4/methods")
    Observable<MimemexHttpResponse<List<Scene.Action>>> getActions(@Query("channel") String channel,
                                                                 @Query("type") String type,
                                                                 @Query("did") String did);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root, unlike the other paths here.
     */
    @POST("home/scene/manage/deleteScene")
    Observable<MimemexHttpResponse<Object>> deleteScene(@Query("familyId") long familyId, @Body RequestBody body);

    @POST("/home/v2/triggers")
    Observable<MimemexHttpResponse<List<Scene.Trigger>>> getTriggers(@Body RequestBody params);

    //查询家庭下的场景及设备接口
    @Headers("domain:app-home")
    @GET("/api/scene/manage/list/aggregationV2")
    Observable<MimemexHttpResponse<AggregationBean>> aggregation(@Query("familyId") long familyId);

    //获取情景模式语音控制的设备
    @Headers("domain:app-home")
    @GET("api/smarthome/web/multi/family/voice/presentation_mode/devices")
    Observable<Object> getPresentationModeDevices(@Query("familyId") long familyId);
}
