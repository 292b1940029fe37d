/*
 * Provides one shared, lazily created RetrofitManager. The synchronized lazy builds it, and its
 * Retrofit client, only on the first getInstance call.
 */
package com.mimemex.baselib.retrofit

import kotlin.jvm.JvmStatic

open class RetrofitManager private constructor(): BaseRetrofitManager(){
    companion object{
        private val TAG = javaClass.name

        private val holder: RetrofitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            RetrofitManager()
        }

        @JvmStatic
        fun getInstance(): RetrofitManager = holder
    }
}
