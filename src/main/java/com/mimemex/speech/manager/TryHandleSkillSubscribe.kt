/*
 * Single source that first posts bus event 1017 and then passes the dialog task result to each
 * processor whose flag is set.
 */
package com.mimemex.speech.manager

import cn.com.mimemex.ailib.viodui.spi.VioDuiCommandSkillProcessor
import cn.com.mimemex.ailib.viodui.spi.VioDuiNativeApiProcessor

import com.mimemex.speech.util.SpeechRxBus

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import org.json.JSONObject

/*
发出总线事件后，按需交给指令技能和原生接口处理
 */
internal class TryHandleSkillSubscribe(private val isCommandSkillNeedHandle: Boolean, private val dmTaskResult: JSONObject
, private val isNativeApiNeedHandle: Boolean) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        SpeechRxBus.getInstance().post(1017)

        if(isCommandSkillNeedHandle) VioDuiCommandSkillProcessor.getInstance().handleCommand(dmTaskResult)
        if(isNativeApiNeedHandle) VioDuiNativeApiProcessor.getInstance().handleCommand(dmTaskResult)

        // Emits true once both processors return, whichever flags were set, so success means the
        // command was dispatched, not that it finished.
        emitter.onSuccess(true)
    }
}
