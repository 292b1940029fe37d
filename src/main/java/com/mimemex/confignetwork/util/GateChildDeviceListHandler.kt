/*
 * Decides what happens with the gateways fetched for adding a child device. It first closes the
 * shared progress dialog and then branches on the list. With no gateways it shows the
 * connectable-gateway dialog. With exactly one online gateway it connects directly. Otherwise it
 * lets the user choose a gateway. For the gateway it ends up with, batch-bind level 1 goes through
 * the multi-sub pre-connect, and any other level calls realConnectGateChildDevice with the device
 * info, source, MACs and mesh devices held by this handler.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import android.widget.Toast
import com.mimemex.base.utils.VAppLog
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.dialog.ChooseGatewayDialog
import com.mimemex.module_device.dialog.ConnectAbleGatewayDialog
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import iot.espressif.esp32.model.device.ble.MeshBleDevice
import kotlin.jvm.internal.Ref

internal class GateChildDeviceListHandler(
    private val mDialog: Ref.ObjectRef<XQProgressDialog?>,
    private val context: Activity,
    private val deviceAddInfo: DeviceAddInfo,
    private val source: Int,
    private val macs: java.util.ArrayList<String>,
    private val devices: java.util.ArrayList<MeshBleDevice>
) : (List<ZigBeeGateway>?, Boolean) -> Unit {
    override fun invoke(list: List<ZigBeeGateway>?, isNetBack: Boolean) {
        // The dialog is closed before branching, so it is gone on every path below, including the
        // ones that open another dialog.
        mDialog.element?.dismiss()
        mDialog.element = null
        // A null list and an empty list are treated alike, and 0 is passed as the second argument,
        // where GatewayListShower passes 1.
        if (list == null || list.isEmpty()) {
            ConnectAbleGatewayDialog(context, 0, deviceAddInfo.modelName).show()
        } else if (list.size == 1 && list[0].isOnline) {
            if (list[0].supportedBatchBindLevel == 1) {
                // The upgrade-in-progress check applies only when isNetBack is true. With
                // isNetBack false, a processing gateway still goes on to the pre-connect.
                if (isNetBack && list[0].processing) {
                    Toast.makeText(context, "网关升级中，暂无法配网", Toast.LENGTH_SHORT).show()
                } else {
                    VAppLog.d(
                        "ConnectDeviceUtil",
                        "只有一个网关并且支持匹配配网，且不在升级中时直接跳转，isNetBack=$isNetBack"
                    )
                    goMultiSubPreConnectIgnoringResult(list[0])
                }
            } else {
                ConnectDeviceUtil.realConnectGateChildDevice(
                    context,
                    list[0],
                    deviceAddInfo,
                    source,
                    macs,
                    devices
                )
            }
        } else {
            // A gateway picked in the chooser gets the same level-1 split, but with no online or
            // processing check.
            ChooseGatewayDialog(context, source, list) {
                if (it.supportedBatchBindLevel == 1) {
                    goMultiSubPreConnectIgnoringResult(it)
                } else {
                    ConnectDeviceUtil.realConnectGateChildDevice(
                        context,
                        it,
                        deviceAddInfo,
                        source,
                        macs,
                        devices
                    )
                }
            }.show()
        }
    }

    // The result of the pre-connect is not used here
    private fun goMultiSubPreConnectIgnoringResult(gateway: ZigBeeGateway) {
        ConnectDeviceUtil.goMultiSubPreConnect(gateway) {
        }
    }
}
