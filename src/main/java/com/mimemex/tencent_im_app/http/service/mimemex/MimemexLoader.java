/*
 * Builds a Retrofit client for the media backend and turns its wrapped replies into plain results.
 * The constructor reads the timeouts, debug flag and base URL once, so later changes do not affect
 * a loader that already exists. Each call is passed through observe from ObjectLoader, and then
 * flatMap keeps only successful replies.
 */
package com.mimemex.tencent_im_app.http.service.mimemex;

import com.mimemex.tencent_im_app.MimemexTIMManager;
import com.mimemex.tencent_im_app.http.MimemexTIMCloudConfig;
import com.mimemex.tencent_im_app.http.ObjectLoader;
import com.mimemex.tencent_im_app.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests to the media backend at MimemexTIMManager.getBaseUrl(); replies are unwrapped so the
 * caller gets the result, or an error carrying desc when the code is not 100.
 */
public class MimemexLoader extends ObjectLoader {

    private final MimemexTIMService service;

    public MimemexLoader() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(MimemexTIMCloudConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(MimemexTIMCloudConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(MimemexTIMCloudConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS);
        // In debug mode, headers and full request and response bodies are logged.
        if (MimemexTIMManager.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }
        String baseUrl = MimemexTIMManager.getBaseUrl();
        // Retrofit requires a base URL that ends in a slash. Because the endpoint paths start with
        // '/', they resolve against the host root, and any path in the base URL is dropped.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MimemexTIMService.class);
    }

    /**
     * userId is sent as the identifier query parameter.
     */
    public Observable<Map<String, String>> generateUserSign(String auth, String userId) {
        return observe(service.generateUserSign(auth, userId))
                .flatMap(response -> {
                    // A reply counts as success only if it exists, has code 100 and carries a
                    // non-null result map. Anything else becomes an error.
                    if (response != null && response.isSuccess() && response.getResult() != null) {
                        return Observable.just(response.getResult());
                    }
                    // The error message is desc, which may itself be null. A missing reply gives
                    // "empty response".
                    return Observable.<Map<String, String>>error(new Throwable(
                            response == null ? "empty response" : response.getDesc()));
                });
    }
}
