/*
 * Builds one shared Retrofit client on first access of instance, over OkHttp with 8-second
 * connect, write and read timeouts, a UrlInterceptor and body-level logging to LinkVisualLog.
 * Callers get typed API services through create. Responses convert with Gson, and calls can return
 * RxJava 3 types.
 */
package com.mimemex.linkvisual_lib.http

import com.aliyun.iot.aep.sdk.framework.log.HttpLoggingInterceptor
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetWorkManager private constructor() {

    companion object {
        /**
         * JvmStatic lets Java call NetWorkManager.getInstance() directly; the SYNCHRONIZED lazy
         * means concurrent first calls build only one instance.
         */
        @JvmStatic
        val instance: NetWorkManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetWorkManager()
        }
    }

    private val retrofit: Retrofit

    init {
        val okHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(UrlInterceptor())
        //添加日志拦截器
        val httpLoggingInterceptor =
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    LinkVisualLog.d("NetWorkManager", message)
                }
            })
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Added after UrlInterceptor, so logging sees each request as that interceptor leaves it.
        okHttpClient.addInterceptor(httpLoggingInterceptor)
        retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl("https://api.example")
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

}
