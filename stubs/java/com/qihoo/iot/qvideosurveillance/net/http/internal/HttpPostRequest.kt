// Stand-in for the Qihoo (360) video surveillance SDK: a form-encoded POST.
package com.qihoo.iot.qvideosurveillance.net.http.internal

import com.qihoo.iot.qvideosurveillance.net.http.internal.i.IHttpRequest
import java.net.URI
import java.net.URLEncoder

class HttpPostRequest(
    override val uri: URI,
    override val headers: Map<String, String> = emptyMap(),
    val params: Map<String, String> = emptyMap()
) : IHttpRequest {
    override val method: String = "POST"

    override fun body(): ByteArray {
        return params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }.toByteArray()
    }
}
