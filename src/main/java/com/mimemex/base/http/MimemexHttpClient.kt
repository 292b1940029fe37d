/*
 * Holds one MimemexHttpApi made by RetrofitManager. The synchronized lazy instance runs its
 * initializer once, on first access, even when callers arrive concurrently.
 */
package com.mimemex.base.http

import com.mimemex.baselib.retrofit.RetrofitManager
import kotlin.LazyThreadSafetyMode

class MimemexHttpClient {


    var mimemexHttpApi: MimemexHttpApi

    init {

        this.mimemexHttpApi = RetrofitManager.getInstance().create(MimemexHttpApi::class.java)
    }



    companion object {

        const val TAG = "MimemexHttpClient"
        //懒汉式同步单例模式
        @JvmStatic
        val instance: MimemexHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MimemexHttpClient()
        }
    }
}
