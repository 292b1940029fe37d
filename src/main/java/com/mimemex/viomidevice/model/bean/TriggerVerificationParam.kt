/*
 * Groups a TriggerInfo list with an integer relation value for verification.
 */
package com.mimemex.viomidevice.model.bean

data class TriggerVerificationParam(
    val triggerInfo: List<TriggerInfo>,
    val relation: Int
)
