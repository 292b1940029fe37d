/*
 * Holds one Retrofit instance for the video-call library, built lazily from VVideoCallManager's
 * base URL and debug flag and rebuilt when that URL changes. create derives a service from it on
 * every call, so each new service uses the current host. getRetrofit is synchronized, so two
 * threads cannot build at once.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http;

import com.mimemex.mimemex_videocall_lib.cloud.CloudConfig;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the library. The base URL is the configured one; the
 * "domain" header of each call picks the real host in MimemexInterceptor.
 */
public class NetWorkManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile NetWorkManager instance;
    private Retrofit retrofit;
    /**
     * The slash-terminated URL the current retrofit was built with; a mismatch triggers a rebuild.
     */
    private String retrofitBaseUrl;

    private NetWorkManager() {
    }

    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = VVideoCallManager.getBaseUrl();
        // Retrofit needs a trailing slash, and normalizing first keeps "a" and "a/" from counting
        // as a change of host.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // With the debug flag on, full bodies are logged; otherwise the logger stays in the
            // chain but logs nothing.
            logging.setLevel(VVideoCallManager.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Interceptors run in the order added, so the logger sees each request after
            // MimemexInterceptor has changed it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(CloudConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(CloudConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(CloudConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new MimemexInterceptor())
                    .addInterceptor(logging)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        // Each call makes a new service proxy bound to the Retrofit of that moment, which stays in
        // use even if the URL later changes.
        return getRetrofit().create(service);
    }
}
