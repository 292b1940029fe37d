/*
 * Serializable frame that opens audio capture, pairing a type string with rate, channel count, bit
 * depth, format defaulting to "wav" and display text.
 */
package com.mimemex.speech.voiceprint

import java.io.Serializable

/**
 * 开始抓取音频数据实体类
 */
data class AudioStartFrame(
    var type: String,
    var data: Data
) : Serializable {
    class Data(
        var audio_rate: Int,
        var audio_channel: Int,
        var audio_bit: Int,
        var audio_type: String = "wav",
        var display_text : String
    ) : Serializable
}
