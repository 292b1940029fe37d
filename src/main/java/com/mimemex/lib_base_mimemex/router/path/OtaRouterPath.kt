/*
 * Defines the route "/bleOta/bleOta/OtaActivity" for the remote OTA screen.
 */
package com.mimemex.lib_base_mimemex.router.path

object OtaRouterPath {
    private const val DEVICE = "/bleOta"

    object OtaPath {
        const val REMOTE_OTA = "$DEVICE/bleOta/OtaActivity"
    }
}
