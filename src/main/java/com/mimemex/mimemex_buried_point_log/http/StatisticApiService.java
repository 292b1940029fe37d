package com.mimemex.mimemex_buried_point_log.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 埋点上报接口.
 */
public interface StatisticApiService {

    /**
     * 上传埋点事件（json）
     */
    @Headers({"Content-Type:application/json"})
    @POST("bigdata-kafka-producer/receive/app_point/true")
    Observable<MobBaseRes> uploadEventFile2(@Body RequestBody requestBody);
}
