/*
 * Supplies the service host URLs, chosen by HTTP environment. Each per-service array holds four
 * hosts indexed by the ordinal of VIotConfigManager.INSTANCE.httpEnv, so each getter returns the
 * entry for the current environment. Services with one host for every environment are plain
 * mutable strings. Header name keys and domain prefix and suffix fragments are also kept here.
 */
package com.mimemex.baselib.constants

import com.mimemex.baselib.manager.VIotConfigManager

object DomainConstant {

    /**
     * Being internal, these fragments are visible only within this module.
     */
    internal const val DOMAIN_PREFIX: String = "sg-"
    internal const val DOMAIN_SUFFIX: String = ".com.cn" //国内后缀
    internal const val DOMAIN_SUFFIX_INT: String = ".com" //国际化后缀
    internal const val DOMAIN_DOUBLE_SLASHES: String = "://"
    internal const val DOMAIN_COMPARE: String = ".vendor"

    /**
     * These and the HEADER_* values are short names, not URLs.
     */
    const val DOMAIN: String = "domain"
    const val CUSTOM_TOKEN_CONFIG: String = "custom-token-config"
    const val AREA_CONFIG: String = "area-config"

    const val HEADER_MS_DOMAIN: String = "ms"
    const val HEADER_MD_DOMAIN: String = "md"
    const val HEADER_APP_HOME_DOMAIN: String = "app-home"
    const val HEADER_DEVICE_HOME_DOMAIN: String = "device-home"
    const val HEADER_VIOT_DOMAIN: String = "viot"
    const val HEADER_LOGAN_DOMAIN: String = "logan"
    const val HEADER_FILE_UP_DOMAIN: String = "fileup"

    /**
     * Element order must match the declaration order of the environment enum, because the getters
     * index by ordinal. For example, ordinal 1 picks the second entry, mstest. An enum with more
     * than four constants would throw ArrayIndexOutOfBoundsException at its fifth.
     */
    val MS_DOMAIN = arrayOf(
        "https://ms.vendor.example",
        "https://mstest.vendor.example",
        "http://uat-ms.vendor.example",
        "https://dev-ms.vendor.example"
    )
    val MD_DOMAIN = arrayOf(
        "https://md.vendor.example",
        "https://mstest.vendor.example",
        "http://uat-ms.vendor.example",
        "https://dev-ms.vendor.example"
    )
    val APP_HOME_DOMAIN = arrayOf(
        "https://app-home.vendor.example",
        "https://app-home-test.vendor.example",
        "http://uat-app-home.vendor.example",
        "http://dev-app-home.vendor.example"
    )
    /**
     * Some arrays repeat the first host in later slots, so those environments resolve to the same
     * host.
     */
    val DEVICE_HOME_DOMAIN = arrayOf(
        "https://device-home.vendor.example",
        "https://device-home-test.vendor.example",
        "https://device-home.vendor.example",
        "https://device-home.vendor.example"
    )
    val VIOT_DOMAIN = arrayOf(
        "https://iot.vendor.example",
        "https://mstest.vendor.example",
        "http://uat-iot.vendor.example",
        "http://dev-iot.vendor.example"
    )
    val OAUTH2_DOMAIN = arrayOf(
        "https://oauth2.vendor.example",
        "https://oauth2-test.vendor.example",
        "https://oauth2.vendor.example",
        "https://oauth2.vendor.example"
    )
    val CTC_DOMAIN = arrayOf(
        "https://app-ctc.vendor.example",
        "https://app-ctc-test.vendor.example",
        "https://app-ctc.vendor.example",
        "https://app-ctc.vendor.example"
    )

    /**
     * These have a single host for every environment, unlike the arrays above. Settable so a
     * host (the tests' cloud stand-in) can point them elsewhere.
     */
    var LOGAN_DOMAIN: String = "https://logan-web.vendor.example"
    var FILE_UP_DOMAIN: String = "https://device-log.vendor.example"

    /**
     * viomidevice HttpConnect's hosts (door locks and their cameras, gateways, elderly care): one
     * host each for every environment, read when HttpConnect is first loaded.
     */
    var DEVICE_CLOUD_DOMAIN: String = "https://api.device-cloud.example"
    var DEVICE_CLOUD_IOT_DOMAIN: String = "https://iot.device-cloud.example"
    var CARE_DOMAIN: String = "https://care-api.example"

    /**
     * Each getter reads httpEnv at call time, so a change of environment takes effect on the next
     * call.
     */
    fun getMsUrl() = MS_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    fun getMdUrl() = MD_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    fun getAppHomeUrl() = APP_HOME_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    fun getDeviceHomeUrl() = DEVICE_HOME_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    fun getViotUrl() = VIOT_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]

    val ARRAY_DOMAIN_SUFFIX = arrayOf(".com.cn", ".com", ".cn", ".net")
}
