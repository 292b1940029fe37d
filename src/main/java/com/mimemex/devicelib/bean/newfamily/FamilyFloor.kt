/*
 * Immutable pairing of a floor number with its floor name.
 */
package com.mimemex.devicelib.bean.newfamily

data class FamilyFloor(
    val floor: Int,
    val floorName: String
)
