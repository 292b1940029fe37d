/*
 * Immutable pair of display and nlg strings, neither of which may be null.
 */
package com.mimemex.speech.entity

data class DmTaskTTSResult(val display: String, val nlg: String)
