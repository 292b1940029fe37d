/*
 * Holds a single suggested room name as an immutable value.
 */
package com.mimemex.module_device.data.entity

data class SuggestRoomNameBean(
    val suggestName: String
)
