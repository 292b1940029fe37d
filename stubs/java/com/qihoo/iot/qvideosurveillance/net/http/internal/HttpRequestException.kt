// Stand-in for the Qihoo (360) video surveillance SDK: a failed HTTP call (errorCode is the HTTP status, or -1
// when no reply came).
package com.qihoo.iot.qvideosurveillance.net.http.internal

class HttpRequestException(val errorCode: Int, message: String?, cause: Throwable? = null) :
    Exception(message, cause)
