/*
 * Callback that receives a mutable list of family floors.
 */
package com.mimemex.devicelib.manager.inter

import com.mimemex.devicelib.bean.newfamily.FamilyFloor

interface IFamilyFloorCallback {
    fun onFloors(floorList: MutableList<FamilyFloor>)
}
