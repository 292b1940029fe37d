/*
 * Multi-type adapter that binds MeshInfoV2.ResultBean items through SwitchDeviceGatewayBinderV2,
 * registered in init so it is ready once the adapter is constructed.
 */
package com.mimemex.viomidevice.adapter

import android.view.View

import com.mimemex.module_device.data.entity.MeshInfoV2
import com.mimemex.viomidevice.binder.SwitchDeviceGatewayBinderV2
import com.mimemex.viomidevice.dialog.SwitchDeviceGatewayDialogV2

import me.drakeet.multitype.MultiTypeAdapter

class SwitchDeviceGatewayAdapterV2 : MultiTypeAdapter() {

    init {
          // Kept in a local only to pass to the binder below; its switchGateWay, showPop and close
          // overrides contain no statements.
          val DialogCallBack = object : SwitchDeviceGatewayDialogV2.DialogCallBack {
            override fun switchGateWay(
                gateWayId: String,
                remainDevCount: Int,
                dg: SwitchDeviceGatewayDialogV2?,
                tv: View?
            ) {
            }

            override fun showPop() {

            }

            override fun close() {

            }
        }

        register(MeshInfoV2.ResultBean::class.java,
                SwitchDeviceGatewayBinderV2(DialogCallBack))
    }
}
