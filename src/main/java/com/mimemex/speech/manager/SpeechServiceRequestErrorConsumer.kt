/*
 * Logs at debug level when a speech service request fails; a null message is printed as the text
 * null.
 */
package com.mimemex.speech.manager

import com.mimemex.speech.util.VLogUtil

import io.reactivex.functions.Consumer

/*
语音服务请求失败，记录日志
*/
internal object SpeechServiceRequestErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        VLogUtil.d(VMSpeechImpl.TAG, "speechService fail：${throwable.message}")
    }
}
