/*
 * Builds one shared Retrofit instance from which every service interface is created. getInstance
 * constructs it lazily with double-checked locking. The constructor assembles an OkHttp client
 * with fixed timeouts, UrlInterceptor and debug-only logging, then binds it to the manager's base
 * URL with RxJava2 call adapters and Gson conversion. Log level and base URL are read only in the
 * constructor, so the values in effect at the first getInstance call stay fixed for the life of
 * the process.
 */
package com.mimemex.qihuiot.lib.cloud.http;

import android.util.Log;

import com.mimemex.qihuiot.lib.cloud.UrlInterceptor;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.LoggingEventListener;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {

    private final Retrofit retrofit;
    /**
     * Volatile so that a thread passing the unsynchronized null check sees a fully built instance,
     * not one whose retrofit field is still being assigned.
     */
    private static volatile NetWorkManager instance;

    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                // This second check inside the lock stops two racing threads from both running the
                // constructor.
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    private NetWorkManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(8L, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(8L, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(8L, TimeUnit.SECONDS);//设置读取数据超时时间
        //处理域名
        builder.addInterceptor(new UrlInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Log.DEBUG is 3 and Log.VERBOSE is 2, so a level of VERBOSE or DEBUG logs full request
        // and response bodies, while INFO and above log nothing.
        httpLoggingInterceptor.setLevel(MimemexQihuIOTManager.getShowLogLevel() <= Log.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added after UrlInterceptor, so it logs each request as that interceptor passes it on.
        builder.addInterceptor(httpLoggingInterceptor);
        if (MimemexQihuIOTManager.getShowLogLevel() <= Log.DEBUG) {
            builder.eventListenerFactory(new LoggingEventListener.Factory());
        }
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(MimemexQihuIOTManager.getMimemexBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }

}
