/*
 * Immutable record of a code, name and subtitle, with a mutable selection flag that starts false.
 */
package com.mimemex.viomidevice.model.bean

data class Function(
    val code: Int,
    val name: String,
    val subTitle: String,
    var isSelected: Boolean = false
)
