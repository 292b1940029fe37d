/*
 * Logs that skill handling was dispatched; the emitted Boolean value itself is ignored.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

//tryHandle成功，打印个日志
internal object TrySkillSucceedConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        VLogUtil.i(VMSpeechImpl.TAG, "tryHandleSkill succeed, wait for result.")
    }
}
