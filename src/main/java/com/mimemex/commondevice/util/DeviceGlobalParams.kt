/*
 * Holds process-wide device-setup state and fixed setup constants in one singleton; the @JvmField
 * vars are plain static fields that any caller can read or overwrite, with no synchronization.
 */
package com.mimemex.commondevice.util

object DeviceGlobalParams {
    /**
     * 记录配网的路由器型号
     */
    @JvmField
    var routerModel = "viot.router.r3"

    @JvmField
    var routerName = "21Face 5G Fixed\u8def\u7531\u5668(3000M)"

    /**
     * 记录路由器的SIID
     */
    @JvmField
    var routerWifiSiid: String = ""

    /**当前添加的设备主mac*/
    @JvmField
    var mNewConnectMac:String = ""

    /**配置参数的SP文件*/
    const val SharedPreferencesStr = "Params"

    /**
     * 符合配网的cpe版本号
     */
    const val minVerCPE = "2.2.1"
    const val minVerRouter = "1.0.38"
    const val minVerRouterR1 = "2.0.4"

    /**当前是否设置的路由器WiFi不重启*/
    @JvmField
    var set_wifi_no_reboot = false
    /**记录在单设备配网的时候，需要分配房间的子设备的SP Key值*/
    const val sp_sub_device_multi_config_need_assign = "multi_subdevice_"
}
