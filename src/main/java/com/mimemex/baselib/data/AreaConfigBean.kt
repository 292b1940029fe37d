/*
 * Groups a lettered AreaConfig list, dataCenter and domain strings, and region configurations.
 */
package com.mimemex.baselib.data

data class AreaConfigBean(
    val areaConfig: AreaConfigList,
    val dataCenter: String,
    val domain: String,
    val regionConfig: List<RegionConfig>)
