/*
 * Retrofit declarations for log uploads; the manager uses only the first method.
 */
package com.mimemex.vlog.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LogHandleService {

    /**
     * Posts a prebuilt multipart body; its domain header value differs from the second method's.
     */
    @Headers({"domain:fileup"})
    @POST("api/base/open-api/v1/nologin/upload/file")
    Call<ResponseBody> uploadFile(@Body RequestBody body);

    @Multipart //@Multipart表示是一个上传的接口
    @Headers({"domain:logan"})
    @POST("logan/upload.json")
    Call<ResponseBody> uploadFile(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

}
