/*
 * Holds one evaluation level's code, display name and icon URL.
 */
package com.mimemex.viomidevice.model.bean

 data class EvaluationLevel(
    val code: Int,
    val name: String,
    val iconUrl: String
)
