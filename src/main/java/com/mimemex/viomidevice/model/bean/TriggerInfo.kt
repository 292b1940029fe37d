/*
 * Identifies one device trigger by did, model, channel and an optional event.
 */
package com.mimemex.viomidevice.model.bean

data class TriggerInfo(
    val did: String,
    val model: String,
    val event: String?,
    val channel: String
)
