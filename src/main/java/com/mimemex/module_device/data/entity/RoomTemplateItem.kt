/*
 * Groups room templates under one numeric room type and its display name.
 */
package com.mimemex.module_device.data.entity

data class RoomTemplateItem(
    val roomType: Int,
    val roomTypeName: String,
    val templates: List<Template>
)
