/*
 * Holds the chosen gateway did and the loaded mesh configs for the whole app; the lookup returns
 * the first matching config's id, or 0.
 */
package com.mimemex.viomidevice.binder

import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo

object SwitchDeviceGateWayInfo {
    var gatewayDid = ""

    var meshInfoList: List<MeshInfo.ResultBean.DeviceMeshConfigsBean>? = null

    fun getGateWayMeshId(gatewayId: String): Long {
        meshInfoList?.forEach {
            if (it.gatewayDid.toString() == gatewayId) return it.id
        }
        return 0
    }
}
