/*
 * Immutable record of an integer code, a MAC string and a Long did.
 */
package com.mimemex.iot.bean

data class RegisterMeshDevBean(
    val code: Int,
    val mac: String,
    val did: Long
)
