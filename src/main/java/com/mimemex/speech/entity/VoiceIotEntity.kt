/*
 * Top-level record decoded by fastjson, holding status and reply fields plus a list of
 * VoiceIotMethodEntity entries, each with its own optional precondition.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class VoiceIotEntity : Serializable {
    @JSONField(name = "model")
    var model: String? = null
    @JSONField(name = "desc")
    var desc: String? = null
    @JSONField(name = "code")
    var code: Int = 0
    @JSONField(name = "replyMsg")
    var replyMsg: String? = null
    @JSONField(name = "protocol")
    var protocol: Int = 0
    /**
     * rsConvertMap stays raw text here and is not parsed into a structure.
     */
    @JSONField(name = "rsConvertMap")
    var rsConvertMap: String? = null
    @JSONField(name = "methods")
    var methods: java.util.ArrayList<VoiceIotMethodEntity>? = null
}
