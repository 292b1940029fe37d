/*
 * Mutable pair of a code and a name, made Serializable so it can be serialized whole.
 */
package com.mimemex.viomidevice.model.bean

import java.io.Serializable

data class RoomType(
    var code: Int, var name: String
) : Serializable
