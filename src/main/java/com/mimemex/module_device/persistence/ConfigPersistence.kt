/*
 * Constants shared by the device network-configuration code: integer codes for how a device
 * entered the add flow, result codes for gateway and sub-device configuration outcomes, a route
 * string, and Mesh source and mode codes. Values repeat across groups (CONFIG_SOURCE_SCAN,
 * MESH_SOURCE_AUTO_FOUND and MESH_SOURCE_SINGLE are all 0), so a code only has meaning together
 * with its group. The result codes are not in order: the camera code 1005 sits between 1001 and
 * 1003, and 1008 comes after 1009 in the listing.
 */
package com.mimemex.module_device.persistence

object ConfigPersistence {
    /** 扫描添加的设备*/
    const val CONFIG_SOURCE_SCAN = 0
    /** 处理添加的设备*/
    const val CONFIG_SOURCE_HANDLE = 1
    /** 自动添加的设备*/
    const val CONFIG_SOURCE_NEED_ADD_DEVICELIST = 2
    /** 前往连接设备页的设备配网 走的是这个设备列表*/
    const val CONFIG_SOURCE_GO_CONNECT_DEVICE = 3
    /** 重试添加的设备*/
    const val CONFIG_SOURCE_RETRY = 4

    /**网关获取失败*/
    const val NORMAL_CONFIG_SEARCH_FAIL = 1000
    /**配网失败*/
    const val NORMAL_CONFIG_FAIL = 1001
    /**摄像机配网*/
    const val NORMAL_CONFIG_CAMERA = 1005
    /** 子设备配网数据获取失败 */
    const val NORMAL_CONFIG_MULTISUB_FAIL = 1003
    /** 子设备配网失败 */
    const val NORMAL_CONFIG_MULTISUB_CONFING_FAIL = 1004
    /** 子设备配网成功 */
    const val NORMAL_CONFIG_MULTISUB_CONFING_SUCCESS = 1006
    /** 子设备配网完成 */
    const val NORMAL_CONFIG_MULTISUB_SUCCESS = 1007

    /** 子设备配网 BLE连接成功但配网失败  调接口下发失败*/
    const val NORMAL_CONFIG_MULTISUB_BLE_CONFING_FAIL = 1009
    /** 子设备配网 BLE连接失败 */
    const val NORMAL_CONFIG_MULTISUB_BLE_FAIL = 1008

    /**摄像机 扫描后 聚合防撬锁*/
    const val MESH_CAMREA_SCAN_QRCODE = "/viomidevice/LockScanQrcode"
    /**ZIGBEE 子设备进入配网不发现 下发配网命令*/
    const val ZIGBEE_FROM_SOURCE = 1010
    /**
     * Mesh自动发发现
     */
    const val MESH_SOURCE_AUTO_FOUND = 0
    /**
     * Mesh子设备，需要进行填充添加
     */
    const val MESH_SOURCE_HANDLE_ADD = 1
    /**
     * Mesh子设备，已经添加到首页
     */
    const val MESH_SOURCE_HOME_FOUND = 2
    /**
     * 单品Mesh配网
     */
    const val MESH_SOURCE_SINGLE = 0
    /**
     * 多品Mesh配网
     */
    const val MESH_SOURCE_MULTY = 1

    /**
     * Being a const val, this string is inlined where it is used, so a changed value only reaches
     * callers once they are recompiled.
     */
    const val SharedPreferencesStr: String = "Params"
}
