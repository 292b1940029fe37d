package com.mimemex.iot.http

/**
 * 云端返回码
 */
enum class ResponseCode(val code: Int) {
    SUCCESS(100),
    TOKEN_EXPIRED(919)
}
