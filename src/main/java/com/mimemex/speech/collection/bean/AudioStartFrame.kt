/*
 * A start-of-audio message that pairs a type with device, time and audio format details. Data is
 * not a data class, so equality on the frame compares the Data objects by reference.
 */
package com.mimemex.speech.collection.bean

import java.io.Serializable

data class AudioStartFrame(val type: String, val data: Data) : Serializable {

    class Data(
        val did: String,
        val model: String,
        val uid: Long,
        val act_time: Long,
        var audio_rate: Int,
        var audio_channel: Int,
        var audio_bit: Int,
        var audio_type: String = "wav",
        var voice: String = "device",
        var record_id: String
    ) : Serializable
}
