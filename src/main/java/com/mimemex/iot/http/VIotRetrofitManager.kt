/*
 * Lazily created, synchronized singleton that gives the base Retrofit manager its request
 * interceptor and a Gson converter factory.
 */
package com.mimemex.iot.http

import com.mimemex.baselib.retrofit.BaseRetrofitManager
import com.mimemex.baselib.retrofit.RestApiInterceptor

import converter.GsonConverterFactory

import retrofit2.Converter

class VIotRetrofitManager private constructor() : BaseRetrofitManager() {
    companion object {

        private val TAG = javaClass.name

        @JvmStatic
        val instance: VIotRetrofitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VIotRetrofitManager()
        }
    }

    override fun getInterceptor(): RestApiInterceptor {
        // Builds a new interceptor instance on every call.
        return VIotRestApiInterceptor()
    }

    override fun getConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create()
    }


}
