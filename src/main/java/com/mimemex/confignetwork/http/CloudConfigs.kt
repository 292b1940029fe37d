/*
 * Compile-time constants for the network layer: base URLs for the MS, MS_MIMEMEX and apphome hosts
 * in debug, pre-production and release forms, two timeout numbers, and the tag strings that name
 * each domain.
 */
package com.mimemex.confignetwork.http

class CloudConfigs {

  companion object {
    const val ENV_DEBUG = false

    //域名和参数配置
    const val MS_DEBUG = "https://mstest.mimemex.com.cn" //检测用
    const val MS_PRE = "http://uat-ms.mimemex.net"       //准生产
    const val MS_RELEASE = "https://tc-viot-cdn.mimemex.com.cn/"
    const val OK_TIME_OUT = 30    //超时时间
    const val OK_READ_WRITE_TIME_OUT = 10    //读写超时时间

    //apphome 地址
    const val APPHOME_PREPARE = "https://app-home-test.mimemex.com.cn" //检测用
    const val APPHOME_DEBUG = "https://app-home-test.mimemex.com.cn" //检测用
    const val APPHOME_RELEASE = "https://app-home.mimemex.com.cn"

    //域名标识
    const val DOMAIN = "domain"
    /**
     * These are values for the DOMAIN key, and each matches one URL family in this object.
     */
    const val DOMAIN_MS = "ms"
    const val DOMAIN_MIMEMEX_APPHOME = "apphome"
    const val DOMAIN_MS_MIMEMEX = "ms_mimemex"

    //MS的DEBUG和PRE地址是一样的
    const val MS_MIMEMEX_DEBUG = "https://mstest.mimemex.com.cn" //检测用
    /**
     * Same host as MS_MIMEMEX_DEBUG.
     */
    const val MS_MIMEMEX_PRE = "https://mstest.mimemex.com.cn"   //准生产
    const val MS_MIMEMEX_RELEASE = "https://ms.mimemex.com.cn" //正式
  }
}
