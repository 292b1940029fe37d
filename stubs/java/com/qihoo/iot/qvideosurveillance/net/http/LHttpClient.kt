// Stand-in for the Qihoo (360) video surveillance SDK: its small HTTP client (HttpURLConnection).
package com.qihoo.iot.qvideosurveillance.net.http

import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException
import com.qihoo.iot.qvideosurveillance.net.http.internal.ResponseBody
import com.qihoo.iot.qvideosurveillance.net.http.internal.i.IHttpRequest
import java.io.IOException
import java.net.HttpURLConnection

class LHttpClient(private val timeoutMs: Int = 10_000) {

    @Throws(HttpRequestException::class)
    fun execute(request: IHttpRequest): ResponseBody {
        try {
            val conn = request.uri.toURL().openConnection() as HttpURLConnection
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.requestMethod = request.method
            request.headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            val body = request.body()
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.outputStream.use { it.write(body) }
            }
            val code = conn.responseCode
            if (code !in 200..299) {
                throw HttpRequestException(code, conn.responseMessage)
            }
            return conn.inputStream.use { ResponseBody(it) }
        } catch (e: IOException) {
            throw HttpRequestException(-1, e.message, e)
        }
    }
}
