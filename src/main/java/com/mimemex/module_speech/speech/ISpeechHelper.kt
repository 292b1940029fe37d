/*
 * Declares UI-side speech helpers: showing a message, storing and reading a guide-tip flag, and
 * checking prerequisite steps with an optional guide skip.
 */
package com.mimemex.module_speech.speech

interface ISpeechHelper {
    fun setGuideTipState(enable: Boolean)
    fun showMsg(msg: String)
    fun getGuideTipState(): Boolean
    /**
     * skipGuide defaults to false, so the guide step is checked unless the caller asks otherwise.
     */
    fun checkPreSteps(skipGuide: Boolean = false, callback: ((Boolean) -> Unit)?)
}
