/*
 * Reads the whole stream as soon as it is constructed, decoding it with the platform charset, and
 * returns that text from toString.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

import java.io.InputStream

class ResponseBody(private val inputStream: InputStream) {
    private val bodyStr: String = String(inputStream.readBytes())

    override fun toString(): String {
        return bodyStr
    }
}
