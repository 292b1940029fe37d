// Stand-in for the Qihoo (360) video surveillance SDK: the SDK's settings holder (kept in memory).
package com.qihoo.iot.qvideosurveillance

import com.qihoo.iot.qvideosurveillance.auth.AuthMethod

object QVSsdk {
    class Api {
        var appkey: String? = null
        var appSecret: String? = null
        var auth: AuthMethod? = null
    }

    @JvmStatic
    val api = Api()
}
