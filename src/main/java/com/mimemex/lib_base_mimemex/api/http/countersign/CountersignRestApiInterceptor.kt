/*
 * Specializes RestApiInterceptor so that its encode override passes the request and a
 * Request.Builder straight to Countersign from CountersignApi.
 */
package com.mimemex.lib_base_mimemex.api.http.countersign

import com.mimemex.baselib.retrofit.RestApiInterceptor
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi.Countersign

import okhttp3.Request

class CountersignRestApiInterceptor : RestApiInterceptor() {

    override fun encode(request: Request, builder: Request.Builder) {
        Countersign(request, builder)
    }
}
