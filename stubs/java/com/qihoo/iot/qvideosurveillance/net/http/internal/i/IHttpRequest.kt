// Stand-in for the Qihoo (360) video surveillance SDK: one HTTP request.
package com.qihoo.iot.qvideosurveillance.net.http.internal.i

import java.net.URI

interface IHttpRequest {
    val uri: URI
    val method: String
    val headers: Map<String, String>
    fun body(): ByteArray?
}
