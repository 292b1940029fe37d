package com.mimemex.linkvisual_lib.throwable

import com.mimemex.linkvisual_lib.enums.AliErrorEnum

/**
 * An Ali failure of one kind (errorEnum); code carries the SDK's own error code where there is one.
 */
class CustomAliThrowable(val errorEnum: AliErrorEnum, message: String?) : Throwable(message) {
    var code: Int = 0
}
