/*
 * Logs failures of skill handling with the throwable's class name and message.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

internal object TrySkillErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        VLogUtil.e(VMSpeechImpl.TAG, "tryHandleSkill error: $throwable.")
    }
}
