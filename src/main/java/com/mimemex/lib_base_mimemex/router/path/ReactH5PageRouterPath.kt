/*
 * Defines a service route under "/viomidevice", the same prefix that MimemexDeviceRouterPath uses.
 */
package com.mimemex.lib_base_mimemex.router.path

object ReactH5PageRouterPath {
    private const val REACT_H5_PAGE = "/viomidevice";

    object ServicePath {
        const val MAIN_SERVICE = "$REACT_H5_PAGE/ReactH5PageImpl"
    }
}
