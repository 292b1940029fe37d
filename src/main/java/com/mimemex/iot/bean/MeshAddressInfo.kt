/*
 * Immutable record of a mesh id, a count, an address type and start and end addresses.
 */
package com.mimemex.iot.bean

data class MeshAddressInfo(
    val meshId: Int,
    val count: Int,
    val addrType: String,
    val addrStart: Int,
    val addrEnd: Int
)
