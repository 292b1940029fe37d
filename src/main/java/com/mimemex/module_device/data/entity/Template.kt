/*
 * Holds one template's room name; RoomTemplateItem lists these per room type.
 */
package com.mimemex.module_device.data.entity

data class Template(
    val roomName: String
)
