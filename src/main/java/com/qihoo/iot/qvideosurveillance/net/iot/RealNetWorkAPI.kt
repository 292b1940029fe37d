/*
 * Sends signed POST requests to the IoT device endpoints for a product key and device name, and
 * wraps the HTTP result or failure in an IOTResponse. Both calls follow the same path: a header
 * that carries the app id, then buildParams, which adds common fields and an auth value taken from
 * the SDK's configured auth method. Last, sign computes an MD5 over the sorted, URL-encoded
 * parameters followed by the app secret. Only the codebook call checks the app key, secret and
 * auth before it builds the request.
 */
package com.qihoo.iot.qvideosurveillance.net.iot

import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.QVSsdk
import com.qihoo.iot.qvideosurveillance.auth.AuthMethod
import com.qihoo.iot.qvideosurveillance.net.http.LHttpClient
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpPostRequest
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException
import com.qihoo.iot.qvideosurveillance.net.http.internal.i.IHttpRequest
import com.qihoo.iot.qvideosurveillance.net.iot.response.IOTResponse
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.qvideosurveillance.utils.Md5Utils

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.TreeMap

/**
 * RealNetWorkAPI
 *
 * @description iot接口的具体调用实现
 *
 */
internal class RealNetWorkAPI(private val httpclient: LHttpClient) {

    /**
     * 返回配置清单结果
     */
    fun realGetVCloudInfo(productKey: String, deviceName: String): IOTResponse {

        val uri: URI = URI.create("https://api.iot.360.cn/device/getVcloudInfo")

        val request = HttpPostRequest(
            uri = uri,
            headers = buildHeader(),
            params = buildParams(mutableMapOf("product_key" to productKey, "device_name" to deviceName))
        )

        return try {
            val response = httpclient.execute(request as IHttpRequest)
            IOTResponse(response)
        } catch (e: HttpRequestException) {
            // HTTP failures are not rethrown. The error code and message go into the response, so
            // callers inspect the response instead of catching.
            IOTResponse(e.errorCode, e.message, e)
        }

    }

    /**
     * 返回密钥结果
     */
    fun realGetCodeBook(productKey: String, deviceName: String): IOTResponse {
        // Stops before any network call when credentials or the auth method are missing, because
        // signing needs the secret and buildParams reads auth.
        if (QVSsdk.api.appkey.isNullOrBlank() || QVSsdk.api.appSecret.isNullOrBlank()) {
            throw QVSException(QVSError.INIT)
        }

        if (QVSsdk.api.auth == null) {
            throw QVSException(QVSError.AUTH_MODE)
        }
        val uri: URI = URI.create("https://api.iot.360.cn/device/getCodeBook")

        val request = HttpPostRequest(
            uri = uri,
            headers = buildHeader(),
            params = buildParams(mutableMapOf("product_key" to productKey, "device_name" to deviceName))
        )

        return try {
            val response = httpclient.execute(request as IHttpRequest)
            IOTResponse(response)
        } catch (e: HttpRequestException) {
            IOTResponse(e.errorCode, e.message, e)
        }
    }

    private fun buildHeader(header: MutableMap<String, String>? = null): Map<String, String> {
        if (header == null) {
            return mapOf("AuthMethod" to QHVCConfig.getAppId());
        }
        header["AuthMethod"] = QHVCConfig.getAppId();
        return header;
    }

    private fun buildParams(params: MutableMap<String, String>? = null): Map<String, String> {
        // A TreeMap keeps keys sorted, which makes the signed string deterministic: appkey, auth,
        // device_name, nonce, product_key, r, signmethod, ver.
        val parameter: MutableMap<String, String> = params?.let { TreeMap(params) } ?: TreeMap()
        parameter.put("appkey", QHVCConfig.getAppId() ?: throw NullPointerException());
        parameter.put("signmethod", "MD5");
        parameter.put("ver", "1.0.0");
        parameter.put("r", System.currentTimeMillis().toString());
        // The nonce is six decimal digits such as 042917, each drawn from
        // SecureRandom.nextInt(10), so leading zeros are kept.
        parameter.put("nonce", getRandom(6));

        // The decoded auth value goes under "auth" for QTAUTH and TAUTH_360 and under "extra" for
        // every other method. Decoding it first means sign encodes it only once.
        when (QVSsdk.api.auth) {
            AuthMethod.QTAUTH -> {
                parameter.put(
                    "auth",
                    URLDecoder.decode(QVSsdk.api.auth!!.requestParameter, Charsets.UTF_8.displayName())
                )
            }
            AuthMethod.TAUTH_360 -> {
                parameter.put(
                    "auth",
                    URLDecoder.decode(QVSsdk.api.auth!!.requestParameter, Charsets.UTF_8.displayName())
                )
            }
            AuthMethod.QIDAUTH, AuthMethod.OPENIDAUTH -> {
                parameter.put(
                    "extra",
                    URLDecoder.decode(QVSsdk.api.auth!!.requestParameter, Charsets.UTF_8.displayName())
                )
            }
            else -> {
                parameter.put("extra", URLDecoder.decode(QVSsdk.api.auth!!.requestParameter, Charsets.UTF_8.displayName()))
            }
        }
        // The signature is computed over every parameter added so far and is added only
        // afterwards, so it is never part of its own input.
        parameter.put("sign", sign(parameter));
        return parameter;
    }

    private fun getRandom(digit: Int): String {
        val buffer = StringBuffer()
        val random = SecureRandom()
        for (i in 0 until digit) {
            buffer.append(random.nextInt(10))
        }
        return buffer.toString()
    }

    private fun sign(parameter: Map<String, String>): String {
        var s = ""
        // Each pair becomes key=value& using URLEncoder form encoding, and the secret is appended
        // after the final &.
        parameter.forEach { (key, value) ->
            s += URLEncoder.encode(key) + "=" + URLEncoder.encode(value) + "&"
        }
        s += QVSsdk.api.appSecret
        // These replacements change form encoding into RFC 3986 style, and because they run after
        // the secret is appended they apply to it as well. For example, "a b*~" encodes to a+b*%7E
        // and ends up as a%20b%2A~.
        s = Regex("\\+").replace(s, "%20")
        s = Regex("\\*").replace(s, "%2A")
        s = Regex("%7E").replace(s, "~")
        // The digest is lowercased before it is sent as the sign parameter.
        return Md5Utils.encode(s).lowercase()
    }

}
