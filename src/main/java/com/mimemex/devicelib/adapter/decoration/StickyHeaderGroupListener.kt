/*
 * Supplies, for each adapter position, the group id and the header view.
 */
package com.mimemex.devicelib.adapter.decoration

import android.view.View

interface StickyHeaderGroupListener {

    fun getGroupId(position: Int): String

    fun getGroupView(position: Int): View
}
