/*
 * Finds local scene topologies in a shared, mutable list and resolves their devices through
 * DeviceCentre. A caller must assign localSceneResultV2 first; while it is null, getLanDevices
 * returns an empty list. getLanDevices chooses one scene by gateway did, then gathers the devices
 * of that scene's topology entries and their sub-devices.
 */
package com.mimemex.viomidevice.block.scene.createV2

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.block.scene.createV2.beanV2.DeviceToposDTO
import com.mimemex.viomidevice.block.scene.createV2.beanV2.LocalSceneV2

object LocalSceneResultUtilsV2 {
    var localSceneResultV2: List<LocalSceneV2>? = null

    /**
     * Returns the first topology entry flagged as master, or null when none is; a null deviceTopos
     * throws because of the !! assertion.
     */
    fun findMasterGateway(localScene: LocalSceneV2): DeviceToposDTO? {
        for (d in localScene.deviceTopos!!) {
            if (d.isMaster) {
                return d
            }
        }
        return null
    }

    @JvmStatic
    fun getLanDevices(gatewayDid: String): List<AbstractDevice?> {
        val list: MutableList<AbstractDevice?> = ArrayList()
        var lanScene: LocalSceneV2? = null
        if (localSceneResultV2 != null) {
            // the last scene whose topology contains the gateway wins
            for (localScene in localSceneResultV2!!) {
                for (top in localScene.deviceTopos!!) {
                    if (top.did == gatewayDid) {
                        lanScene = localScene
                    }
                }
            }
        }
        if (lanScene != null) {
            // Each entry's own device is added before its sub-devices, and whatever getDevice
            // returns, null included, goes into the list.
            for (top in lanScene.deviceTopos!!) {
                list.add(DeviceCentre.getInstance().getDevice(top.did))
                if (top.subDeviceInfos != null) {
                    for (subDeviceInfosDTO in top.subDeviceInfos!!) {
                        list.add(DeviceCentre.getInstance().getDevice(subDeviceInfosDTO!!.did))
                    }
                }
            }
        }
        return list
    }
}
