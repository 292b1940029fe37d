/*
 * Logs a failed local NLP action with the throwable's toString, which includes its class name and
 * message.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

internal object MimemexNlpLocalActionErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        VLogUtil.e(VMSpeechImpl.TAG, "handleMimemexNLPLocalAction error: $throwable.")
    }
}
