/*
 * Keeps one process-wide Retrofit service for uploading statistics. init stores the timeouts and
 * logging flags and drops any service already built. getApiService builds a service lazily from
 * those settings and the current md host, and rebuilds it when init has run again or the host has
 * changed. Both methods are synchronized on the instance, so settings and service change together.
 */
package com.mimemex.mimemex_buried_point_log.http;

import com.mimemex.baselib.constants.DomainConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 埋点网络请求管理. The host follows the app's environment setting (DomainConstant's md host).
 */
public class HttpManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile HttpManager instance;

    private boolean httpDebug;
    /**
     * These defaults apply if getApiService runs before init.
     */
    private long connectTime = 30;
    private long readTime = 30;
    private long writeTime = 30;
    private boolean logEnable;
    private StatisticApiService apiService;
    private String serviceBaseUrl;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Times are in seconds. Calling again replaces the settings; the service is rebuilt on next use.
     */
    public synchronized void init(boolean httpDebug, long connectTime, long readTime, long writeTime, boolean logEnable) {
        this.httpDebug = httpDebug;
        // A zero or negative value falls back to 30 seconds: init(false, 0, 10, -1, false) gives
        // 30, 10 and 30.
        this.connectTime = connectTime > 0 ? connectTime : 30;
        this.readTime = readTime > 0 ? readTime : 30;
        this.writeTime = writeTime > 0 ? writeTime : 30;
        this.logEnable = logEnable;
        // Clearing the service makes the next getApiService build one with the new settings.
        this.apiService = null;
    }

    public boolean isHttpDebug() {
        return httpDebug;
    }

    /**
     * Rebuilt when the environment's host has changed since the last call.
     */
    public synchronized StatisticApiService getApiService() {
        String baseUrl = DomainConstant.INSTANCE.getMdUrl();
        // Retrofit rejects a base URL whose path lacks a trailing slash, and the comparison below
        // uses this normalized form.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (apiService == null || !baseUrl.equals(serviceBaseUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTime, TimeUnit.SECONDS)
                    .readTimeout(readTime, TimeUnit.SECONDS)
                    .writeTimeout(writeTime, TimeUnit.SECONDS);
            if (logEnable || httpDebug) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // httpDebug logs full bodies, logEnable alone logs only request and response
                // lines, and with both off no logger is added.
                logging.setLevel(httpDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(logging);
            }
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(StatisticApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}
