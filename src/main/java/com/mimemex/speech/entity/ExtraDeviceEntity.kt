/*
 * Immutable record of name, piid, siid, did and voiceJson, with every field nullable.
 */
package com.mimemex.speech.entity

data class ExtraDeviceEntity(val name: String?, val piid: Int?, val siid: Int?, val did: String?, val voiceJson: String?)
