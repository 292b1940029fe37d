package com.mimemex.module_device.data.entity

import java.io.Serializable

/**
 * A device of the same model that can take over another device's scenes: its name, room, the
 * number of scenes and those scenes (programVo).
 */
data class ProgramInfo(
    var did: String? = null,
    var deviceName: String? = null,
    var room: String? = null,
    var num: Int = 0,
    var programVo: List<ProgramVo>? = null
) : Serializable {

    /**
     * One scene entry of the device.
     */
    data class ProgramVo(
        var id: String? = null,
        var sceneId: String? = null,
        var did: String? = null,
        var type: Int = 0
    ) : Serializable
}
