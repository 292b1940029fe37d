/*
 * One method entry decoded by fastjson, with an optional nested VoiceIotConditionEntity as its
 * precondition; absent ints such as id and preWaitSec stay 0.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class VoiceIotMethodEntity : Serializable {
    @JSONField(name = "id")
    var id: Int = 0
    @JSONField(name = "method")
    var method: String? = null
    @JSONField(name = "formula")
    var formula: String? = null
    /**
     * The element types are whatever fastjson builds from the JSON values.
     */
    @JSONField(name = "params")
    var params: List<Any>? = null
    @JSONField(name = "preWaitSec")
    var preWaitSec: Int = 0
    @JSONField(name = "precondition")
    var precondition: VoiceIotConditionEntity? = null
    @JSONField(name = "extend")
    var extend: java.util.ArrayList<String>? = null
}
