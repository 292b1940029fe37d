/*
 * When the gateway list is null or empty, shows the connectable-gateway dialog with 1 as its
 * second argument. A non-empty list leads to no action here.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.dialog.ConnectAbleGatewayDialog

internal class GatewayListShower(
    private val context: Activity,
    private val deviceAddInfo: DeviceAddInfo
) : (List<ZigBeeGateway>?) -> Unit {
    override fun invoke(list: List<ZigBeeGateway>?) {
        if (list == null || list.isEmpty()) {
            ConnectAbleGatewayDialog(context, 1, deviceAddInfo.modelName).show()
        }
    }
}
