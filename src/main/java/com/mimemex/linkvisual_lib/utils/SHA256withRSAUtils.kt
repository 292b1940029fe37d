package com.mimemex.linkvisual_lib.utils

import com.google.gson.JsonParser

/**
 * Reads the camera network QR payload ({"v":"Ali_1","s":ssid,"p":pwd,"b":bssid,"t":token}).
 */
object SHA256withRSAUtils {
    private const val TAG = "SHA256withRSAUtils"

    /**
     * The discovery token ("t") of the payload, or "" when the payload is not such a JSON object.
     */
    @JvmStatic
    fun resolveWifiInfo(content: String?): String {
        if (content.isNullOrEmpty()) return ""
        return try {
            val json = JsonParser.parseString(content).asJsonObject
            val t = json.get("t")
            if (t == null || t.isJsonNull) "" else t.asString
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            ""
        }
    }
}
