/*
 * Error consumer that logs a throwable's message under VMSpeechImpl's tag, or an empty string when
 * the message is absent.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

internal object DMTaskResultErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        VLogUtil.e(VMSpeechImpl.TAG, throwable.message ?: "")
    }
}
