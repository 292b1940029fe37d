/*
 * Forwards debug, error, info and warning messages to Vlog only when the speech manager has a
 * config with isPrintLog set. While no config exists, every message is dropped.
 */
package com.mimemex.speech.util

import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.vlog.Vlog

/**
 * @Description: Vlog log tool
 */
internal object VLogUtil {

    /**
     * The config is looked up on every call, so a change to isPrintLog applies from the next
     * message.
     */
    internal fun d(tag: String, msg: String) {
        MimemexSpeechManager.getInstance().config?.run {
            if (isPrintLog) Vlog.d(tag, msg)
        }
    }

    internal fun e(tag: String, msg: String) {
        MimemexSpeechManager.getInstance().config?.run {
            if (isPrintLog) Vlog.e(tag, msg)
        }
    }

    internal fun i(tag: String, msg: String) {
        MimemexSpeechManager.getInstance().config?.run {
            if (isPrintLog) Vlog.i(tag, msg)
        }
    }

    internal fun w(tag: String, msg: String) {
        MimemexSpeechManager.getInstance().config?.run {
            if (isPrintLog) Vlog.w(tag, msg)
        }
    }

}
