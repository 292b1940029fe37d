/*
 * Turns the Wi-Fi name and password the user entered into a compact JSON payload, opens
 * CameraScanQrcodeActivity with it, and then logs a click event. The payload also carries the
 * BSSID of the phone's current connection and a random token made fresh on each call, so repeated
 * taps give different content.
 */
package com.mimemex.module_device.ui.activity

import android.content.Intent
import android.net.wifi.WifiInfo
import android.os.Bundle

import com.google.gson.JsonObject
import com.inuker.bluetooth.library.utils.ByteUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.utils.StatisticsUtils

import java.security.SecureRandom
import java.util.Locale

class ConnectCameraWifiInputActivity : ConnectBaseInputActivity() {
    override fun next(
        wiFiInfo: WiFiInfo,
        wiFiExtras: List<WiFiExtraInfo>?,
        curProgress: Int?,
        progressMax: Int?
    ) {
        // This is the phone's live connection from the base class's wifiManager, not the entered
        // wiFiInfo; only its BSSID is read below.
        val wifiInfo = wifiManager.connectionInfo
        val bundle = Bundle()
        VAppLog.d(TAG, "generateQrcode")
        val key = ByteArray(3)

        SecureRandom().nextBytes(key)
        val jsonObject = JsonObject().apply {
            addProperty("v", "Ali_1")
            addProperty("s", wiFiInfo.ssid)
            addProperty("p", wiFiInfo.pwd)
            // With no connection info or no BSSID the value stays null; otherwise
            // "aa:bb:cc:00:11:22" becomes "AABBCC001122".
            addProperty("b", wifiInfo?.bssid?.uppercase(Locale.getDefault())?.replace(":", ""))
            addProperty("t", ByteUtils.byteToString(key))
        }
        bundle.putString("content", jsonObject.toString())
        bundle.putString("goToType", "ali")
        bundle.putSerializable(
            "device",
            intent.getSerializableExtra("device")
        )
        val cameraIntent = Intent(this, CameraScanQrcodeActivity::class.java)
        cameraIntent.putExtras(bundle)
        startActivity(cameraIntent)

        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netdevwifipage_net",
            null, MParams().add("net_source", netSource)
                .add("model", jsonArray).json
        )
    }
}
