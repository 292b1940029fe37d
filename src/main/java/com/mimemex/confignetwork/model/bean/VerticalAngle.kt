/*
 * Carries a vertical angle as a string value together with a remark text.
 */
package com.mimemex.confignetwork.model.bean

data class VerticalAngle(
    val remark: String,
    val value: String
)
