/*
 * Gives a list of room template items its own type. Each override only calls the ArrayList
 * version, so behaviour is the same as a plain ArrayList.
 */
package com.mimemex.module_device.data.entity

class RoomTemplate : ArrayList<RoomTemplateItem>() {
    override fun contains(element: RoomTemplateItem): Boolean {
        return super.contains(element)
    }

    /**
     * The count is passed straight through from ArrayList, with no filtering of items.
     */
    override val size: Int
        get() = super.size

    override fun indexOf(element: RoomTemplateItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RoomTemplateItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RoomTemplateItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RoomTemplateItem {
        return super.removeAt(index)
    }
}
