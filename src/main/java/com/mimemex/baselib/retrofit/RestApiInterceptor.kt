/*
 * Adds the shared headers to every outgoing request and then points the request at a chosen
 * backend host. Marker headers on a request ("area-config", "custom-token-config", "domain")
 * change which headers are added and which environment domain is used. The markers are then
 * removed. handleUrl can rewrite the chosen host for the international configuration. Common
 * headers set through addHeaders are read from a lock-guarded map, so callers can update them from
 * other threads.
 */
package com.mimemex.baselib.retrofit

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.baselib.constants.DomainConstant
import com.mimemex.baselib.data.enums.InternationalType
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.baselib.util.VAppLog
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class RestApiInterceptor : Interceptor {
    companion object {
        private val TAG = javaClass.name

        /**
         * Only has an effect when the config type is INTERNATIONAL. Example: with suffix list
         * [".cn"], config suffix ".com" and prefix "eu-", the input "api.x.cn" becomes "api.x.com"
         * and then "eu-api.x.com".
         */
        @JvmStatic
        fun handleUrl(url: String): String {
            var newUrl = url
            val internationalConfig = VIotConfigManager.INSTANCE.internationalConfig
            if (internationalConfig.type == InternationalType.INTERNATIONAL) {
                for (domainSuffix in DomainConstant.ARRAY_DOMAIN_SUFFIX) {
                    // The break means only the first listed suffix found in the URL is swapped, so
                    // the order of ARRAY_DOMAIN_SUFFIX matters.
                    if (newUrl.indexOf(domainSuffix) != -1) {
                        newUrl = newUrl.replaceFirst(domainSuffix, internationalConfig.domainSuffix)
                        break
                    }
                }
                // intercept passes a bare host without a scheme, so on that path the prefix is
                // added at the front.
                newUrl = if (newUrl.contains("://")) {
                    newUrl.replaceFirst("://", "://" + internationalConfig.domainPrefix)
                } else {
                    internationalConfig.domainPrefix + newUrl
                }
            }
            return newUrl
        }
    }

    private val headerMap: MutableMap<String, String> = mutableMapOf()

    fun addHeaders(headers: Map<String, String>) {
        synchronized(this.headerMap) {
            this.headerMap.clear()
            this.headerMap.putAll(headers)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        Utils.getApp()
        val request = chain.request()
        val builder = request.newBuilder()
        // If the "area-config" marker is present, region and language are left out and the marker
        // itself is stripped.
        val isAreaConfig = request.headers("area-config")
        val internationalConfig = VIotConfigManager.INSTANCE.internationalConfig
        val userInfo = VIotConfigManager.INSTANCE.userInfo
        val appVersionName = AppUtils.getAppVersionName()
        builder.addHeader("appv", appVersionName)
        builder.addHeader("ver", appVersionName)
        builder.addHeader("timezone", internationalConfig.timezone)
        if (isAreaConfig.isEmpty()) {
            builder.addHeader("region", internationalConfig.region)
            builder.addHeader("language", internationalConfig.language)
        } else {
            builder.removeHeader("area-config")
        }

        // 自带Token
        val useCustomToken = request.headers("custom-token-config")

        // If the "custom-token-config" marker is present, the caller's own token headers are kept
        // and no token is added. Otherwise the token goes out under "token" and again under an
        // authorization header chosen by the platform. It is sent as an empty string when no user
        // is logged in.
        if(useCustomToken.isEmpty()){
            builder.addHeader("token", userInfo?.token ?: "")
            builder.addHeader(if(VIotConfigManager.INSTANCE.isThirdPlatform) "Authorization" else "Authorization_v1", userInfo?.token ?: "")
        }else{
            builder.removeHeader("custom-token-config")
        }

        builder.addHeader("v-d-user-id", userInfo?.userId ?: "")
        // The map is copied under the lock, so addHeaders running at the same time cannot change
        // it mid-loop. addHeader appends, so a key the request already has will carry two values.
        for ((key, value) in synchronized(headerMap) { headerMap.toMap() }) {
            builder.addHeader(key, value)
        }
        val newUrl = request.url
        var newBaseUrl: HttpUrl? = null
        val domains = request.headers("domain")
        // Only exactly one "domain" header selects a host. A missing header, several headers, an
        // unknown name or an unparsable URL all fall back to the base domain below.
        if (domains != null && domains.size == 1) {
            when(domains[0]){
                "viot" -> newBaseUrl = getBaseUrl().toHttpUrlOrNull()
                "md" -> newBaseUrl = getMdUrl().toHttpUrlOrNull()
                "ms" -> newBaseUrl = getMsUrl().toHttpUrlOrNull()
                "device-home" -> newBaseUrl = getDeviceHomeUrl().toHttpUrlOrNull()
                "app-home" -> newBaseUrl = getAppHomeUrl().toHttpUrlOrNull()
                "fileup" -> newBaseUrl = DomainConstant.FILE_UP_DOMAIN.toHttpUrlOrNull()
                "logan"  -> newBaseUrl = DomainConstant.LOGAN_DOMAIN.toHttpUrlOrNull()
            }
        }
        if (newBaseUrl == null) {
            newBaseUrl = getBaseUrl().toHttpUrlOrNull()
        }
        builder.removeHeader("domain")
        // Only the scheme, host and port are replaced. The path and query of the original request
        // are kept, and the host goes through handleUrl.
        val newFullUrl = newUrl.newBuilder()
            .scheme(newBaseUrl!!.scheme)
            .host(handleUrl(newBaseUrl.host))
            .port(newBaseUrl.port)
            .build()
        VAppLog.d(TAG, "newFullUrl=$newFullUrl")

        // encode runs after all headers are set and before the URL is applied. Subclasses can
        // change the builder there. The default does nothing.
        encode(request, builder)
        return chain.proceed(builder.url(newFullUrl.toUrl()).build())
    }

    //通用请求加密 签名 字段 公参加密等
    @Throws(IOException::class)
    open fun encode(request: Request, builder: Request.Builder) {}


    /**
     * The environment's ordinal indexes each domain array, so every array needs one entry per
     * environment value.
     */
    private fun getBaseUrl(): String {
        return DomainConstant.VIOT_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    }

    private fun getMsUrl(): String {
        return DomainConstant.MS_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    }
    
    private fun getMdUrl(): String {
        return DomainConstant.MD_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    }

    private fun getAppHomeUrl(): String {
        return DomainConstant.APP_HOME_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    }

    private fun getDeviceHomeUrl(): String {
        return DomainConstant.DEVICE_HOME_DOMAIN[VIotConfigManager.INSTANCE.httpEnv.ordinal]
    }
}
