package com.mimemex.baselib.retrofit

import kotlin.jvm.JvmStatic

/**
 * The private constructor and synchronized lazy init give a single shared client.
 */
open class RetrofitManager private constructor(): BaseRetrofitManager(){
    companion object{
        private val TAG = javaClass.name

        @JvmStatic
        val instance: RetrofitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            RetrofitManager()
        }
    }
}
