/*
 * Multi-type adapter that binds MeshInfo DeviceMeshConfigsBean items through
 * SwitchDeviceGatewayBinder, registered in init so it is ready once the adapter is constructed.
 * The binder gets a DialogCallBack object created inline whose switchGateWay, showPop and close
 * overrides contain no statements.
 */
package com.mimemex.viomidevice.adapter

import android.view.View

import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.viomidevice.binder.SwitchDeviceGatewayBinder
import com.mimemex.viomidevice.dialog.SwitchDeviceGatewayDialog

import me.drakeet.multitype.MultiTypeAdapter

class SwitchDeviceGatewayAdapter : MultiTypeAdapter() {

    init {
        register(MeshInfo.ResultBean.DeviceMeshConfigsBean::class.java,
                SwitchDeviceGatewayBinder(object : SwitchDeviceGatewayDialog.DialogCallBack {
                    override fun switchGateWay(
                            gateWayId: String,
                            remainDevCount: Int,
                            dg: SwitchDeviceGatewayDialog?,
                            tv: View?
                    ) {
                    }

                    override fun showPop() {

                    }

                    override fun close() {

                    }
                }))
    }
}
