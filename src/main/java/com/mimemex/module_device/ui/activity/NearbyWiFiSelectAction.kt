/*
 * When a saved network is selected, its stored password is decrypted with secretGroup and saved.
 * The ssid and password, at most eight extras and the activity's progress are then passed to
 * activity.next.
 */
package com.mimemex.module_device.ui.activity

import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.manager.PwdHandle

internal class NearbyWiFiSelectAction(
    private val wifiInfo: WifiInfo,
    private val activity: ConnectBaseInputActivity
) : () -> Unit {
    override fun invoke() {
        // A null or empty password ends invoke without saving or advancing.
        val pwd = PwdHandle.AESDecode(wifiInfo.pwdEncrypted, wifiInfo.secretGroup)
            ?.takeIf{ it.isNotEmpty() } ?: kotlin.run { return }

        PwdHandle.savePwdAll(wifiInfo.ssid, pwd)
        activity.next(
            WiFiInfo(wifiInfo.ssid, pwd),
            wifiInfo.getWiFiExtrasSort(8),
            activity.curProgress,
            activity.progressMax
        )
    }

    // Keeps only the strongest signals when there are more than count entries
    private fun WifiInfo.getWiFiExtrasSort(count: Int) :MutableList<WiFiExtraInfo> {
        val resList = wiFiExtras
        // Ten extras are sorted strongest first and the top eight kept; eight or fewer are copied
        // unsorted.
        return if (resList.size > count)
            resList.sortedWith(NearbyRssiDescendingComparator<WiFiExtraInfo>()).take(count).toMutableList()
        else
            resList.toMutableList()
    }
}
