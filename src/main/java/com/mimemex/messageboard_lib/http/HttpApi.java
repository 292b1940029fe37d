/*
 * Retrofit interface for the device open API: registerFacetime posts a JSON body with the token in
 * the Authorization_v1 header and emits the parsed BaseResponse.
 */
package com.mimemex.messageboard_lib.http;

import com.mimemex.messageboard_lib.http.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface HttpApi {

    @POST("/api/device/open-api/v1/registerFacetime")
    Observable<BaseResponse<Object>> registerFacetime(@Header("Authorization_v1") String auth, @Body RequestBody body);
}
