/*
 * Builds one Retrofit client for the app's HTTP services and hands out typed service proxies. The
 * constructor calls createRetrofit, which attaches the interceptor from getInterceptor and keeps a
 * reference to it. That reference lets addCommonHeaders update headers for all later requests.
 * Subclasses can swap the body converter and the interceptor by overriding the two open factory
 * methods.
 */
package com.mimemex.baselib.retrofit

import com.mimemex.baselib.constants.DomainConstant
import com.mimemex.baselib.util.VAppLog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class BaseRetrofitManager {

    private lateinit var retrofit: Retrofit
    private lateinit var restApiInterceptor: RestApiInterceptor

    /**
     * The open methods getInterceptor and getConverterFactory run here, during base-class
     * construction, before any subclass property initializers, so overrides must not depend on
     * subclass state.
     */
    init {
        createRetrofit()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    /**
     * The interceptor clears its header map before copying, so each call replaces the whole set of
     * common headers. An empty map removes them all.
     */
    fun addCommonHeaders(headers: Map<String, String>){
        restApiInterceptor.addHeaders(headers)
    }

    open fun getConverterFactory(): Converter.Factory{
        return GsonConverterFactory.create()
    }

    open fun getInterceptor(): RestApiInterceptor{
        return RestApiInterceptor()
    }

    private fun createRetrofit() {
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS) //连接超时时间
            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS) //写操作 超时时间
            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS) //读操作超时时间
        val interceptor = getInterceptor()
        restApiInterceptor = interceptor
        okHttpClient.addInterceptor(interceptor) //接口头网关
        okHttpClient.addInterceptor(HttpLoggingInterceptor { message -> message?.let { VAppLog.d(TAG, it) } }
            .setLevel(HttpLoggingInterceptor.Level.BODY)) // 日志拦截器
        // Retrofit uses the first converter factory that accepts a type, so the scalars factory
        // handles String bodies before the custom factory. The base URL is only a starting point:
        // the interceptor replaces the scheme, host and port of every request.
        retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl(DomainConstant.MS_DOMAIN[0])
            .addConverterFactory(ScalarsConverterFactory.create())//请求参数支持string参数
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//rxjava支持
            .addConverterFactory(getConverterFactory()).build()
    }

    companion object{
        const val DEFAULT_TIME_OUT = 10L
        private val TAG = javaClass.name
    }
}
