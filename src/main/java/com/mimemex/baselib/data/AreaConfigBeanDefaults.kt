/*
 * Builds fallback region settings from the device locale: getDefaultRegion narrows the country to
 * "MY" or "US", and buildDefaultRegionConfig turns that into a RegionConfig.
 */
@file:JvmName("AreaConfigBeanKt")

package com.mimemex.baselib.data

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

fun buildDefaultRegionConfig(): RegionConfig {
    // Example: system country "GB" gives "US" here, so the hard-coded United States config is
    // returned.
    return if (getDefaultRegion() == "MY") getMYRegion()
    else RegionConfig(
        "US",
        "United States",
        "+1",
        "us-",
        ".com",
        "America"
    )
}

// Only Malaysia is told apart; every other system country falls back to "US".
fun getDefaultRegion(): String {
    // Resources.getSystem() reads the device configuration, not the app's; a missing first locale
    // falls back to "US".
    val region =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]?.country ?: "US"
    return if (region == "MY") "MY" else "US"
}

fun getMYRegion(): RegionConfig {
    return RegionConfig(
        "MY",
        "Malaysia",
        "+60",
        "sg-",
        ".com",
        "Malaysia"
    )
}
