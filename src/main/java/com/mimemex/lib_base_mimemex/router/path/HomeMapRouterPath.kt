/*
 * Holds the "/home_map" route prefix with an empty ActivityPath holder.
 */
package com.mimemex.lib_base_mimemex.router.path

object HomeMapRouterPath {
    private const val HOME_MAP = "/home_map"

    object ActivityPath {
    }
}
