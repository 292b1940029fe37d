/*
 * Routes IProvider's one-argument init to the two-argument init with no callback.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.content.Context

abstract class BaseRouterServiceImp : BaseRouterService {

    final override fun init(context: Context) {

        init(context, null)

    }
}
