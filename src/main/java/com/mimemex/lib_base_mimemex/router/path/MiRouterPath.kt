/*
 * Defines the service route "/module_mi/service". The activity and fragment holders declare
 * nothing.
 */
package com.mimemex.lib_base_mimemex.router.path

object MiRouterPath {
    private const val SPEECH = "/module_mi"

    object ActivityPath {
    }

    object FragmentPath {

    }

    object ServicePath {
        const val MAIN_SERVICE = "$SPEECH/service"
    }
}
