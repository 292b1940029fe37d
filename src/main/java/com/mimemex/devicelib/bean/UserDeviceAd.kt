/*
 * Immutable data holder for a device advertisement, with image, layout, product type and nested
 * recommendation URL lists.
 */
package com.mimemex.devicelib.bean

data class UserDeviceAd(
    val backgroundImg: String,
    val layoutId: String,
    val productImg: String,
    val productName: String,
    val productTypeId: Int,
    val productTypeName: String,
    val recommendUrls: List<List<String>>
)
