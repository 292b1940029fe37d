/*
 * Logs that the local NLP action succeeded; the Boolean value is ignored because the actual result
 * arrives later.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

//本地动作处理成功，打印个日志
internal object MimemexNlpLocalActionSucceedConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        VLogUtil.i(VMSpeechImpl.TAG, "handleMimemexNLPLocalAction succeed, wait for result.")
    }
}
