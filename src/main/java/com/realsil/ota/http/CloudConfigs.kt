/*
 * Compile-time constants: domain key strings, each paired with debug, prepare and release base
 * URLs, plus two OkHttp timeout numbers.
 */
package com.realsil.ota.http

/**
 * desc   : configs.
 */
class CloudConfigs {
    companion object {
        const val ENV_DEBUG = false

        // configs from apphome.
        const val DOMAIN = "domain"
        const val DOMAIN_MIMEMEX_APPHOME = "apphome"

        /**
         * The debug and prepare stages share one test host, so only release differs.
         */
        const val APPHOME_DEBUG = "https://app-home-test.vendor.example"
        const val APPHOME_PREPARE = "https://app-home-test.vendor.example"
        const val APPHOME_RELEASE = "https://app-home.vendor.example"

        // configs from ms.
        const val DOMAIN_MS_MIMEMEX = "ms_mimemex"
        const val DOMAIN_MS = "ms"

        const val MS_MIMEMEX_DEBUG = "https://mstest.vendor.example"
        const val MS_MIMEMEX_PRE = "https://mstest.vendor.example"
        const val MS_MIMEMEX_RELEASE = "https://ms.vendor.example"

        const val MS_DEBUG = "https://mstest.vendor.example"
        /**
         * Unlike the other two groups, this pre stage points at a different host from its debug
         * stage.
         */
        const val MS_PRE = "http://uat-ms.vendor-net.example"
        const val MS_RELEASE = "https://cdn.vendor.example/"

        // okHttp configs
        const val OK_TIME_OUT = 30
        const val OK_READ_WRITE_TIME_OUT = 10
    }
}
