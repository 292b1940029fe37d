/*
 * Callback for voice key down and up events and for PCM byte buffers.
 */
package com.mimemex.speech.listener

interface INearRecorderCallback {
    fun onVoiceKeyDown()
    fun onVoiceKeyUp()
    fun onReceiveNearPcm(buf: ByteArray?, length: Int)
}
