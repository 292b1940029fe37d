/*
 * Serializable frame whose type defaults to "FINISH", marking the end of audio capture.
 */
package com.mimemex.speech.voiceprint

import java.io.Serializable

/**
 * 结束抓取音频数据实体类
 */
class AudioEndFrame : Serializable{
    var type : String = "FINISH"
}
