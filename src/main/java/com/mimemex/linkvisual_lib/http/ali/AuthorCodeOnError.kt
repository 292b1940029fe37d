/*
 * Rx error consumer that prints and logs the throwable, then reports to wrapper a new
 * CustomAliThrowable with AliErrorEnum.AUTH_FAIL, so only the original message, not the exception
 * itself, gets through.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.mimemex.linkvisual_lib.enums.AliErrorEnum
import com.mimemex.linkvisual_lib.throwable.CustomAliThrowable
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

import io.reactivex.rxjava3.functions.Consumer

internal class AuthorCodeOnError<T>(
    private val wrapper: LinkVisualWrapper<*>
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.run {
         e.printStackTrace()
            LinkVisualLog.e("AliApiManager", message)
            wrapper.onError(CustomAliThrowable(AliErrorEnum.AUTH_FAIL, message))
        }
    }
}
