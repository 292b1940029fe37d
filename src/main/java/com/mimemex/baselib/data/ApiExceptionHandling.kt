@file:JvmName("ApiExceptionKt")

package com.mimemex.baselib.data

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParseException
import com.mimemex.baselib.R
import com.mimemex.baselib.data.enums.NetworkException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

// Wraps a request failure in an ApiException whose code tells the kind of failure.
fun  handleException(cause: Throwable) : ApiException {
    // The tip string is read through the foreground activity's resources, or the application's when none is shown.
    val activity = ActivityUtils.getTopActivity() ?: Utils.getApp()
    // Every branch shows the same tip text, and only the code tells failures apart. Timeouts and
    // refused connections both map to UNKNOWN. Any throwable not listed, including non-network
    // ones, gets NETWORK_ERROR.
    return when (cause) {
        is JsonParseException ->
            ApiException(
                activity.getString(R.string.network_exception_tip),
                NetworkException.PARSE_ERROR.code,
                cause
            )
        is SocketTimeoutException, is ConnectException ->
            ApiException(
                activity.getString(R.string.network_exception_tip),
                NetworkException.UNKNOWN.code,
                cause
            )
        is UnknownHostException ->
            ApiException(
                activity.getString(R.string.network_exception_tip),
                NetworkException.HOST_ERROR.code,
                cause
            )
        else -> ApiException(
            activity.getString(R.string.network_exception_tip),
            NetworkException.NETWORK_ERROR.code,
            cause
        )
    }
}
