/*
 * Builds the route strings for the app module's activities and its service, all starting with
 * "/app".
 */
package com.mimemex.lib_base_mimemex.router.path

object AppRouterPath {
    private const val APP = "/app"

    object ActivityPath {
        const val HOME = "$APP/MainActivity"
        const val LOGIN_MAIN="$APP/LoginMainActivity"
    }

    object ServicePath {
        const val APP_ROUTER_SERVICE = "$APP/IAppRouterService"
    }
}
