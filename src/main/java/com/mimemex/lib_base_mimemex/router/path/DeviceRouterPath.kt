/*
 * Builds the routes for device screens (adding devices, room assignment, factory reset, search)
 * and the module service, all under "/module_device".
 */
package com.mimemex.lib_base_mimemex.router.path

/**
 * 设备路由
 */
object DeviceRouterPath {
    private const val DEVICE = "/module_device"

    object ActivityPath {
        //添加设备
        const val ADD_DEVICES = "$DEVICE/activity/add_devices"
        //指定房间
        const val ASSIGN_ROOM = "$DEVICE/activity/assign_room"
        //恢复出厂设置
        const val DEVICE_RESET = "$DEVICE/activity/device_reset"
        //设备准备搜寻
        const val DEVICE_SEARCH = "$DEVICE/activity/device_search"
    }

    /**
     * Unlike the screen paths, this path has no "activity" segment, so it resolves to
     * "/module_device/service".
     */
    object ServicePath {
        const val MAIN_SERVICE = "$DEVICE/service"
    }
}
