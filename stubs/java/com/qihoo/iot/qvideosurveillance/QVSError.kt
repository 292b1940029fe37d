// Stand-in for the Qihoo (360) video surveillance SDK: its error kinds.
package com.qihoo.iot.qvideosurveillance

enum class QVSError(val code: Int, val msg: String) {
    INIT(1001, "sdk not initialized: appkey or appSecret missing"),
    AUTH_MODE(1002, "no auth method set"),
    NETWORK(1003, "network error")
}
