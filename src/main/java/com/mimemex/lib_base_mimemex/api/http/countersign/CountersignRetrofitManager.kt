/*
 * A process-wide manager that configures BaseRetrofitManager with a Gson converter factory and
 * with a new CountersignRestApiInterceptor on each getInterceptor call.
 */
package com.mimemex.lib_base_mimemex.api.http.countersign

import com.mimemex.baselib.retrofit.BaseRetrofitManager
import com.mimemex.baselib.retrofit.RestApiInterceptor

import converter.GsonConverterFactory

import kotlin.LazyThreadSafetyMode

import kotlin.jvm.JvmStatic

import retrofit2.Converter

class CountersignRetrofitManager private constructor() : BaseRetrofitManager() {

    companion object {
        private val TAG: String = javaClass.name

        /**
         * Created once on first access under a lock, so concurrent first callers get the same
         * object.
         */
        @JvmStatic
        val instance: CountersignRetrofitManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CountersignRetrofitManager()
        }
    }

    override fun getInterceptor(): RestApiInterceptor {
        return CountersignRestApiInterceptor()
    }

    override fun getConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create()
    }

}
