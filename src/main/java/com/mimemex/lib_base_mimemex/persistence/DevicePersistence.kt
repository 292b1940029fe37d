/*
 * Collects the string keys used to pass data between screens as extras. The data covers devices,
 * Wi-Fi details, gateways, mesh source, firmware-upgrade progress and model identifiers. A few
 * device model strings are also grouped here for badges. Sender and receiver must use the same
 * constant, because a lookup under any other key finds nothing.
 */
package com.mimemex.lib_base_mimemex.persistence

object DevicePersistence {
    /**
     * 传递设备
     */
    const val EXTRA_DEVICE = "con.renmelio.water.abstract.device"

    /**
     * 传递 Device 或者 GatewayDevice 本地设备唯一标识
     */
    const val EXTRA_TO_DEVICE_ID = "deviceId"

    /**
     * 传递 Device
     */
    const val EXTRA_TO_DEVICE = "device"

    /**
     * 传递wifi信息WifiBaseInfo
     */
    const val EXTRA_WIFI_INFO = "wifiInfo"

    /**
     * 传递wifi信息WifiExtraBaseInfo
     */
    const val EXTRA_WIFI_EXTRA_INFO = "wifiExtraInfo"

    /**
     * SSID（Wi-Fi名称）
     */
    const val EXTRA_SSID = "ssid"

    /**
     * mac地址
     */
    const val EXTRA_MAC = "mac"

    /**
     * bindkey秘钥
     */
    const val EXTRA_NOTICE = "notice"

    /**
     * 标识从何处进入
     */
    const val EXTRA_FROMSOURCE = "fromSource"
    /**
     * These keys have no doc comments, so their meaning comes only from how callers put and read
     * them. Each key string is matched exactly as written, spelling included.
     */
    const val EXTRA_FRAGMENT = "fragment"
    const val EXTRA_CONFIG_MODEL = "conigModel"
    const val EXTRA_DEVICE_INTO_PLUGIN = "intoPlugin"
    const val EXTRA_SUCDEVICES = "sucDevices"
    const val EXTRA_FAILDEVICES = "failDevices"
    const val EXTRA_CONFIGDEVICES = "configDevices"

    /**
     * This key is separate from AppPersistence.EXTRA_CODE, which uses "code", so an error code and
     * a push code can sit in the same extras.
     */
    const val EXTRA_ERRORCODE = "errorCode"

    /**Mesh设备来源*/
    const val EXTRA_MESH_SOURCE = "source_type"

    /**Mesh设备空气源 true:空气源 false为默认水源*/
    const val EXTRA_NET_SOURCE = "net_source"

    /*网关*/
    const val EXTRA_GATEWAY_INFO = "gatewayInfo"
    /**
     * This key differs from EXTRA_GATEWAY_INFO, so both extras can travel together without one
     * overwriting the other.
     */
    const val EXTRA_GATEWAY = "gateway"

    /**固件升级，当前进度，总进度*/
    const val EXTRA_CURRENT_PROGRESS = "curProgress"
    /**
     * This key is read together with EXTRA_CURRENT_PROGRESS. A receiver needs both values to show
     * how far the upgrade has gone.
     */
    const val EXTRA_PROGRESS_MAX = "progressMax"

    /**型号标识，仅供本地应用使用，实际为connNoun*/
    const val EXTRA_MODEL = "model"

    /**设置首页预览图放置的锚点类型(前/中/后)和具体第几个
     * {"anchor": {"type": "mid", "index": 2}}
     * */
    const val EXTRA_HOME_MAP_ANCHOR = "homeMapAnchor"


//////////////////////////////////////////////////////////////////////////////////////////////////
    //角标
    /**
     * 集中控制系列
     */
    const val FBEE_GATEWAY_PRO = "viot.gateway.g1"

    /**
     * 集控中心
     */
    const val FBEE_GAYEWAY_MOBILE_1 = "mimemex.fb.gateway_modile1"

    /**
     * 视频门铃1
     */
    const val HY_CAMERA_HD1 = "mimemex.hy.camera_hd1"
    //////////////////////////////////////////////////////////////////////////////////////////////////
}
