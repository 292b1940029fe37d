/*
 * Element decoded by VoiceIotConvertEntity.parseResult2 and nested in VoiceIotConvertEntity2;
 * missing keys leave beginKey and endKey at 0.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class VoiceIotConvertResultEntity : Serializable {
    @JSONField(name = "beginKey")
    var beginKey: Int = 0
    @JSONField(name = "endKey")
    var endKey: Int = 0
    @JSONField(name = "value")
    var value: String? = null
}
