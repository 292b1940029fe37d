/*
 * Logs under VMSpeechImpl's tag, and falls back to an empty string when the throwable has no
 * message.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

/*隐藏弹窗时发生错误，记录日志*/
internal object HideDialogErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        VLogUtil.e(VMSpeechImpl.TAG, throwable.message ?: "")
    }
}
