/*
 * Rx error consumer that logs the message under AliApiManager, prints the stack trace and passes
 * the same throwable to wrapper.onError without wrapping it.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

import io.reactivex.rxjava3.functions.Consumer

internal class IotIdOnError<T>(
    private val wrapper: LinkVisualWrapper<*>
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
            LinkVisualLog.e("AliApiManager", e.message)
        e.printStackTrace()
            wrapper.onError(e)
    }
}
