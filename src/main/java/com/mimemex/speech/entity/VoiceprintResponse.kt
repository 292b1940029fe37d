/*
 * Serializable response record whose fields all start at zero or as empty strings, never null.
 */
package com.mimemex.speech.entity

import java.io.Serializable

class VoiceprintResponse : Serializable {

    //唯一id
    var feedbackId: Long = 0

    var unifyId: Long = 0

    var nickName = ""

    var userAlias = ""

    var confidence = 0f

}
