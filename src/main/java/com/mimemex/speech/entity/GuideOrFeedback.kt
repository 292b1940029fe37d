/*
 * Groups wake-up guide samples, a nickname-display flag and voiceprint feedback.
 */
package com.mimemex.speech.entity

import java.io.Serializable

class GuideOrFeedback : Serializable {
    var guideSamples: List<String>? = null/*唤醒样本*/

    var isShowUserNickName = false/*是否需要显示用户名称*/

    var voiceprintFeedback: VoiceprintFeedback? = null
}
