/*
 * Signs a UTF-8 string with SHA256withRSA, using a private key selected by an integer type from
 * AppConst, and returns the signature as single-line Base64. The key string is Base64-decoded into
 * PKCS#8 bytes for the RSA key factory. Any failure while loading the key or signing is caught,
 * logged as a warning, and turned into a null result.
 */
package com.mimemex.base.utils

import android.util.Base64

import com.mimemex.appclib.AppConst

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

import kotlin.jvm.JvmStatic

object EncUtils {
    private const val TAG = "EncUtils"

    @JvmStatic
    fun encodeWithSHA256RSA(type: Int, signStr: String): String? {
        return try {
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initSign(getPrivateKey(type))
            signature.update(signStr.toByteArray(Charsets.UTF_8))
            val signBytes = signature.sign()
            // NO_WRAP keeps the signature free of line breaks, matching how the key itself is
            // decoded.
            Base64.encodeToString(signBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            VAppLog.w(TAG, "encodeWithSHA256RSA error, ${e.message}")
            null
        }
    }

    /**
     * 获取 pkcs8 格式的密钥
     * @throws Exception
     */
    private fun getPrivateKey(type: Int): PrivateKey {
        VAppLog.i(TAG, "type:$type")
        val appKeyPure = AppConst.getInstance().getAppKeyPure(type)
        val privateKeyBytes = Base64.decode(if (appKeyPure.isNullOrEmpty()) null else appKeyPure, Base64.NO_WRAP)
        val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePrivate(keySpec)
    }
}
