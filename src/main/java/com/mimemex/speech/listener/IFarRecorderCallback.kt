/*
 * Single-method callback that receives raw PCM byte buffers along with their length.
 */
package com.mimemex.speech.listener

interface IFarRecorderCallback {
    fun onReceiveJniPcm(buf: ByteArray?, length: Int)
}
