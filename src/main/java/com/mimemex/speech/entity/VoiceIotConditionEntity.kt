/*
 * Condition data decoded by fastjson, which VoiceIotMethodEntity uses as its precondition.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class VoiceIotConditionEntity : Serializable {
    @JSONField(name = "arrayIndex")
    var arrayIndex: Int = 0
    @JSONField(name = "failedMsg")
    var failedMsg: String? = null
    /**
     * The JSON key notAdd fills isNotAdd, which defaults to false.
     */
    @JSONField(name = "notAdd")
    var isNotAdd: Boolean = false
    @JSONField(name = "operator")
    var operator: Int = 0
    @JSONField(name = "reduceValue")
    var reduceValue: Any? = null
}
