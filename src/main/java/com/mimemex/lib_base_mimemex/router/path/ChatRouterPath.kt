/*
 * Holds the private "/chat" route prefix and an empty ActivityPath holder.
 */
package com.mimemex.lib_base_mimemex.router.path

object ChatRouterPath {
    private const val CHAT = "/chat"

    object ActivityPath {
    }
}
