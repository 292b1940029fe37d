/*
 * Builds and caches one Retrofit-backed IDeviceService per normalised base URL. getInstance is
 * synchronized, so two threads asking for the same URL get the same instance. Each instance has
 * its own OkHttp client with 30-second timeouts, parses JSON with Gson and returns RxJava 2
 * observables.
 */
package com.mimemex.module_device.api.retrofit;

import com.blankj.utilcode.util.StringUtils;
import com.mimemex.commonviomi.util.log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the router's local admin interface. One instance is kept per base URL (the
 * gateway address the caller passes, e.g. "http://&lt;gateway&gt;/").
 */
public class ApiRetrofit {
    private static final String TAG = "ApiRetrofit";
    /**
     * Instances are never removed, so each distinct URL keeps its client for the life of the
     * process.
     */
    private static final Map<String, ApiRetrofit> INSTANCES = new HashMap<>();

    private final IDeviceService apiServer;

    /**
     * A base URL without a trailing "/" gets one, as Retrofit requires.
     */
    public static synchronized ApiRetrofit getInstance(String baseUrl) {
        String url = StringUtils.isEmpty(baseUrl) ? "" : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        ApiRetrofit instance = INSTANCES.get(url);
        if (instance == null) {
            instance = new ApiRetrofit(url);
            INSTANCES.put(url, instance);
        }
        return instance;
    }

    private ApiRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // At BASIC level the logger writes only the request and response lines through log.d, not
        // headers or bodies.
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(message -> log.d(TAG, message))
                        .setLevel(HttpLoggingInterceptor.Level.BASIC));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        apiServer = retrofit.create(IDeviceService.class);
    }

    public IDeviceService getService() {
        return apiServer;
    }
}
