/*
 * Declares the voiceprint recording, upload, recognition and speech-output steps that
 * ISpeechRouterService inherits; results come back through String callbacks.
 */
package com.mimemex.lib_base_mimemex.router.service

interface IVoicePrintAction {
    /*开始语音录音*/
    fun beginVoicePrintWork(callback: ((result: String) -> Unit)?)
    /*结束语音录音*/
    fun finishVoicePrintWork()
    /*录音文件上传*/
    fun uploadVoicePrintRecord(displayText: String?, callback: ((result: String) -> Unit)?)
    /*已有录音文件，触发语音识别*/
    fun recogniseVoicePrintRecord(callback: ((result: String) -> Unit)?)

    fun stopVoicePrintRecord()

    fun startVoicePrintRecord()

    fun speakContent(content:String)
}
