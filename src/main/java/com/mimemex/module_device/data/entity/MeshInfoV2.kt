package com.mimemex.module_device.data.entity

import java.io.Serializable

/**
 * Mesh gateways of the current family (listMeshConfig v2), parsed without a response wrapper.
 */
data class MeshInfoV2(
    var code: Int = 0,
    var desc: String? = null,
    var result: List<ResultBean>? = null
) : Serializable {

    /**
     * One gateway: id is its mesh id; remainDevCount is how many more devices it can take; isUpdateRequired says its
     * firmware must be upgraded first.
     */
    data class ResultBean(
        var id: Long = 0,
        var gatewayDid: Long = 0,
        var gatewayName: String? = null,
        var gatewayModel: String? = null,
        var remainDevCount: Int = 0,
        var isUpdateRequired: Boolean = false
    ) : Serializable
}
