package com.mimemex.lib_base_mimemex.router.path

object SceneEditManagerRouterPath {
    private const val SCENE_H5="/viomidevice"

    object ServicePath {
        /**
         * Resolves to /viomidevice/SceneEditManagerImpl, in the same group as
         * MimemexDeviceRouterPath.
         */
        const val MAIN_SERVICE = "$SCENE_H5/SceneEditManagerImpl"
    }
}
