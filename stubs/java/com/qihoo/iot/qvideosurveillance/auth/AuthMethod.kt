// Stand-in for the Qihoo (360) video surveillance SDK: how requests are authorised; requestParameter is the
// credential string the app set for the chosen method.
package com.qihoo.iot.qvideosurveillance.auth

enum class AuthMethod {
    QTAUTH, TAUTH_360, QIDAUTH, OPENIDAUTH, TOKEN;

    var requestParameter: String = ""
}
