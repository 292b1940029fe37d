/*
 * Serializable feedback record with non-null defaults: zero id and confidence, empty recordId and
 * false correctness.
 */
package com.mimemex.speech.entity

import java.io.Serializable

class VoiceprintFeedback : Serializable {

    //唯一交互id
    var feedbackId: Long = 0

    var recordId = ""

    var confidence = 0f

    var correctness = false

}
