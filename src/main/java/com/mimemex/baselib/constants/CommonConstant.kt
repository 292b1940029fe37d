/*
 * Shared string keys: HTTP header names, region and language codes, and the name and two keys of
 * the base store.
 */
package com.mimemex.baselib.constants

object CommonConstant {

    const val HEADER_USER_ID = "v-d-user-id"
    const val HEADER_TOKEN = "token"
    const val HEADER_AUTHORIZATION_V1 = "Authorization_v1"
    const val HEADER_AUTHORIZATION = "Authorization"
    const val HEADER_DOMAIN = "domain"
    const val HEADER_DOMAIN_PREFIX = "domainPrefix"
    const val HEADER_DOMAIN_SUFFIX = "domainSuffix"
    const val HEADER_LANGUAGE = "language"
    const val HEADER_REGION = "region"
    const val HEADER_APP_V = "appv"
    const val HEADER_TIMEZONE = "timezone"
    const val HEADER_VER = "ver"

    /**
     * Region codes are two-letter uppercase country codes as in ISO 3166. Language tags join the
     * language and the country with an underscore.
     */
    const val REGION_CHINA = "CN"
    const val REGION_SINGAPORE = "SG"
    const val REGION_MALYSIA = "MY"
    const val REGION_US = "US"
    const val LANGUAGE_ZH_CN = "zh_CN"
    const val LANGUAGE_EN_US = "en_US"

    const val SP_NAME: String = "base"
    const val SP_KEY_INTERNATIONAL_CONFIG_TYPE: String = "config_type"
    const val SP_KEY_REGION_DESC: String = "region_desc"
}
