/*
 * Keeps the selected gateway did and the MeshInfoV2 result list for the whole app; the lookup
 * returns a matching entry's id, else 0.
 */
package com.mimemex.viomidevice.binder

import com.mimemex.module_device.data.entity.MeshInfoV2

object SwitchDeviceGateWayInfoV2 {
    var gatewayDid = ""

    var meshInfoList: List<MeshInfoV2.ResultBean>? = null

    fun getGateWayMeshId(gatewayId: String): Long {
        meshInfoList?.forEach {
            if (it.gatewayDid.toString() == gatewayId) return it.id
        }
        return 0
    }
}
