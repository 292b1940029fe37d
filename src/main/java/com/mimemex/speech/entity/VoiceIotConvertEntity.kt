/*
 * Keeps a type tag and raw JSON text in data. Each parse method decodes data into only its own
 * field, so data must be set first and the caller picks the method that matches the text's shape.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class VoiceIotConvertEntity : Serializable {
    @JSONField(name = "type")
    var type: String? = null

    @JSONField(name = "data")
    var data: String? = null


    var jsonObject: JSONObject? = null

    var result: List<VoiceIotConvertResultEntity>? = null

    var result2: List<VoiceIotConvertEntity2>? = null


    fun parseResult() {
        jsonObject = JSON.parseObject(data, JSONObject::class.java)
    }

    fun parseResult2() {
        // parseResult2 and parseResult3 expect data to be a JSON array, while parseResult expects
        // an object.
        result = JSON.parseArray(data, VoiceIotConvertResultEntity::class.java)
    }

    fun parseResult3() {
        result2 = JSON.parseArray(data, VoiceIotConvertEntity2::class.java)
    }
}
