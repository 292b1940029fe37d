/*
 * Holds a reply made of session flags, a Speak payload with tts, display and guide samples, and a
 * list of Actions. localAction reads that list and picks out the first action marked for local
 * control.
 */
package com.mimemex.speech.entity

import java.io.Serializable

class NLPResponse : Serializable {
    /**
     * Because Action is an inner class, each instance is created through an NLPResponse instance;
     * params defaults to the JSON text "{}".
     */
    inner class Action : Serializable {
        var controlType: String =""
        var intentName: String =""
        var params: String = "{}"
    }

    inner class Speak {
        var tts: String? = null  // 语音播报内容
        var display: String? = null  // 文字播报内容
        var guideSamples: ArrayList<String>? = null  //引导唤醒列表
    }

    var identified = false  //是否识别出意图
    var sessionContinue = false  //是否继续对话
    var shouldEndSession = false  //是否结束对话
    var speak: Speak? = null
    var userNickName: String? = null
    var actions: ArrayList<Action>? = null

    // 第一个本地控制类型的动作
    val localAction: Action?
        get() {
            if (actions == null) {
                return null
            }

            // Actions are walked in list order and the first match is returned, so later local
            // actions are ignored; an empty list or no match gives null.
            for (action in actions!!) {
                if (action.controlType == CONTROL_TYPE_LOCAL) {
                    return action

                }
            }
            return null
        }

    companion object {
        const val CONTROL_TYPE_LOCAL = "localControl"

    }
}
