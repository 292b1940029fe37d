/*
 * Exception for failed requests that keeps a numeric code beside message and cause.
 */
package com.mimemex.baselib.data

class ApiException(
    message: String?,
    val code: Int,
    cause: Throwable? = null
) : Exception(message,cause)
