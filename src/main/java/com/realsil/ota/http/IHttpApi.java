/*
 * Declares four firmware-update endpoints as Retrofit Calls whose results are wrapped in
 * BaseResponse. Each one carries a domain header set to apphome, which RestApiInterceptor removes
 * and uses to swap in the app-home host for the current environment. POST bodies are raw
 * RequestBody objects, so callers must encode the payload themselves.
 */
package com.realsil.ota.http;

import com.realsil.ota.http.bean.BleOtaNewInfo;
import com.realsil.ota.http.bean.BleOtaSingleInfo;
import com.realsil.ota.http.bean.NormalResult;
import com.realsil.ota.http.response.BaseResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IHttpApi {

    /**
     * 查询蓝牙设备固件升级信息
     */
    @GET("/api/ota/open-api/v1/getFwVerInfoForBluetoothDev")
    @Headers("domain:apphome")
    Call<BaseResponse<BleOtaNewInfo.ResultBean>> getBleUpdateList();

    @Headers("domain:apphome")
    @POST("/api/ota/open-api/v1/reportBluetoothDevFwVerInfo")
    Call<BaseResponse<NormalResult>> reportBluetoothDevFwVerInfo(@Body RequestBody body);

    @Headers("domain:apphome")
    @POST("/api/ota/open-api/v1/getFwVerInfoBluetoothDevByDids")
    Call<BaseResponse<List<BleOtaSingleInfo.BleSingleInfo>>> getFwVerInfoBluetoothDevByDids(@Body RequestBody body);

    @Headers("domain:apphome")
    @POST("/api/ota/open-api/v1/reportBluetoothDevOtaLog")
    Call<BaseResponse<NormalResult>> reportBluetoothDevOtaLog(@Body RequestBody body);

}
