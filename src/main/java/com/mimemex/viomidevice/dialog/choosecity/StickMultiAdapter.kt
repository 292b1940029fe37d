/*
 * Returns the groupName of the CityBean at an adapter position, or an empty string for a negative
 * position.
 */
package com.mimemex.viomidevice.dialog.choosecity

import me.drakeet.multitype.MultiTypeAdapter

class StickMultiAdapter : MultiTypeAdapter() {

    fun getGroupName(position: Int): String {
        if (position >= 0) {
            val item = items[position] as CityBean
            return item.groupName
        }
        return ""
    }

}
