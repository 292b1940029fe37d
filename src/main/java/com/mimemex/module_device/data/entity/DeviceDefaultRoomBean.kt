/*
 * Named ArrayList of DeviceDefaultRoomBeanItem entries; each override only forwards to ArrayList,
 * so every operation keeps plain ArrayList behaviour.
 */
package com.mimemex.module_device.data.entity

class DeviceDefaultRoomBean:ArrayList<DeviceDefaultRoomBeanItem> (){
    override fun contains(element: DeviceDefaultRoomBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Returns -1 when no equal item exists; equality compares all three data-class fields.
     */
    override fun indexOf(element: DeviceDefaultRoomBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DeviceDefaultRoomBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): DeviceDefaultRoomBeanItem {
        return super.removeAt(index)
    }

    /**
     * Removes only the first equal item and returns false when none matches.
     */
    override fun remove(element: DeviceDefaultRoomBeanItem): Boolean {
        return super.remove(element)
    }
}
