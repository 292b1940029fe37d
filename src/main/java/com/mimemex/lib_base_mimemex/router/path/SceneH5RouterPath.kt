/*
 * Defines the service route "/viomidevice/SceneH5RouterImpl", which shares the "/viomidevice"
 * prefix with other route holders.
 */
package com.mimemex.lib_base_mimemex.router.path

object SceneH5RouterPath {
    private const val SCENE_H5="/viomidevice"

    object ServicePath {
        const val MAIN_SERVICE = "$SCENE_H5/SceneH5RouterImpl"
    }
}
