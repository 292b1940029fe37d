/*
 * Three string fields; Serializable lets Java serialization write and restore whole instances.
 */
package com.mimemex.baselib.data

import java.io.Serializable

data class AreaConfig(
    val B: String,
    val C: String,
    val N: String)
: Serializable
