/*
 * Hooks into the base interceptor by handing each request and its builder to ViotApi.encode2 for
 * encoding.
 */
package com.mimemex.iot.http

import com.mimemex.baselib.retrofit.RestApiInterceptor

import java.io.IOException

import okhttp3.Request

class VIotRestApiInterceptor : RestApiInterceptor() {
    @Throws(IOException::class)
    override fun encode(request: Request, builder:Request.Builder) {
        ViotApi.encode2(request, builder)
    }

}
