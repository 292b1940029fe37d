/*
 * A serializable end-of-audio message with a type string and an optional data payload. Every
 * payload field has a non-null default, so any field left unset still serializes as a value.
 */
package com.mimemex.speech.collection.bean

import java.io.Serializable

class AudioEndFrame : Serializable {
    //type 数据功能类型
    var type: String = ""
    var data: Data? = null

    class Data : Serializable {
        var uid: Long = 0L
        var did: String = ""
        var model: String = ""
        var asr: String = ""
        var wakeWord: String = ""
        var service: String = ""
        var general_text = ""
        var machine_mode: String = ""
        var answer: String = ""
        var wakeup_sp: Int = 3
        var end_time: Long = 0L
        var record_id: String = ""
    }
}
