// Stand-in for the Qihoo IoT link SDK: its MD5 helper (hex of the UTF-8 bytes).
package com.qihoo.qiotlink.qvideosurveillance.utils

import java.security.MessageDigest

object Md5Utils {
    @JvmStatic
    fun encode(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
