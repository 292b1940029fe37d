/*
 * Builds routes under "/viomidevice" for the admin-invite screen and the module service, which
 * resolves to "/viomidevice/service".
 */
package com.mimemex.lib_base_mimemex.router.path

object MimemexDeviceRouterPath {
    private const val MIMEMEX_DEVICE = "/viomidevice"

    object ActivityPath {

        /**
         * 邀请管理员
         */
        const val SHARE_INVITE = "$MIMEMEX_DEVICE/activity/share_invite"

    }

    object ServicePath {
        const val MAIN_SERVICE = "$MIMEMEX_DEVICE/service"
    }
}
