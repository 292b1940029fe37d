package com.mimemex.module_device.data.entity

import com.mimemex.devicelib.bean.newfamily.FamilyRoom
import java.io.Serializable

/**
 * The rooms of a family, as the room aggregation list returns them.
 */
data class RoomAggregation(
    var familyId: Long = 0,
    var rooms: List<FamilyRoom>? = null
) : Serializable
