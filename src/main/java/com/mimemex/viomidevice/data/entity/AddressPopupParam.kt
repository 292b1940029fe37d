/*
 * Immutable value holding a popup title plus two flags, one for city level and one for showing
 * search.
 */
package com.mimemex.viomidevice.data.entity

data class AddressPopupParam(
    val title: String, val isCityLevel: Boolean, val isShowSearch: Boolean
)
