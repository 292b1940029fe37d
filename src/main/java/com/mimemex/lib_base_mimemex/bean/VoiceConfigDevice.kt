/*
 * A Serializable device record for voice settings whose identity for equals and hashCode depends
 * only on did and name.
 */
package com.mimemex.lib_base_mimemex.bean

import java.io.Serializable

class VoiceConfigDevice() : Serializable {
    val did = ""
    val viotDid = ""
    val name = ""
    val roomName = ""
    val model = ""
    val productTypeComment = ""

    /**
     * These four setters are private, so outside code can only read these values.
     */
    var channelCode = 0
    private set

    var familyId = 0
        private set

    var roomId = 0
        private set

    var onLineFlag = false
        private set

    /**
     * 连续对话开关状态
     */
    var continuousDialogueSwitch = 1
    /**
     * 就近唤醒
     */
    var nearbyWakeUpConfig: Int = 0

    /**
     * Devices with different rooms, families or online states still count as equal when did and
     * name match. hashCode mixes the same two fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is VoiceConfigDevice && this@VoiceConfigDevice.did == other.did && this@VoiceConfigDevice.name == other.name
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
