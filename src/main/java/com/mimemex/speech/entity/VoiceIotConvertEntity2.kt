/*
 * Pairs a field name with its list of VoiceIotConvertResultEntity entries; this is the element
 * type that VoiceIotConvertEntity.parseResult3 decodes.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class VoiceIotConvertEntity2 : Serializable {
    @JSONField(name = "field")
    var field: String? = null

    @JSONField(name = "convertMap")
    var convertMap: ArrayList<VoiceIotConvertResultEntity>? = null
}
