/*
 * Tracks which devices sit under which gateway and decides whether a scene can run locally on one
 * gateway. handleGatewayDevices has to run first: it rebuilds gateWayDevices, gatewayList and
 * deviceGatewayBeanList from the given beans, resolving each did through DeviceCentre.
 * detailIsLocalScene then checks deviceGatewayBeanList to see whether a scene's triggers and
 * gateway actions all point at one gateway, and returns that gateway device or null. findGateWay
 * and hasGateway read the collections filled by the same pass.
 */
package com.mimemex.viomidevice.block.scene.manager

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.model.bean.GatewayDeviceBean

class LocalSceneManager : BaseSceneManager() {

    companion object {
        private val TAG = LocalSceneManager::class.java.simpleName
    }

    //  网关id,网关下的局域网设备
    private val gateWayDevices = HashMap<String, MutableList<AbstractDevice>>(16)
    /**
     * Gateway devices with no duplicate deviceId, filled only by handleGatewayDevices and only
     * with gateways DeviceCentre can resolve.
     */
    val gatewayList = arrayListOf<AbstractDevice>()
    val gatewaySubList = arrayListOf<String>()
    //  网关下的本地设备，用来判断是否为本地场景
    var deviceGatewayBeanList = arrayListOf<GatewayDeviceBean>()
    //  判断能不能创建本地场景
    var canCreateLocalScene = true

    /**
     * Linear scan of gatewayList, so this returns null until handleGatewayDevices has run, or when
     * that gateway could not be resolved.
     */
    fun findGateWay(did: String): AbstractDevice? {
        gatewayList.forEach {
            if (it.deviceId == did) {
                return it
            }
        }
        return null
    }

    /**
     * True only when at least one gateway has a resolved sub-device. A gateway in gatewayList
     * whose sub-devices are all unknown to DeviceCentre gets no map entry.
     */
    fun hasGateway(): Boolean {
        return gateWayDevices.isNotEmpty()
    }

    fun getGateWayLanAllDevice(): List<AbstractDevice>? {
        return null
    }

    fun handleGatewayDevices(devices: List<GatewayDeviceBean>) {
        //  每次进来都需要重新解析网关下的子设备
        gateWayDevices.clear()
        // All three collections are cleared before the rebuild so that entries from an earlier
        // call don't linger. deviceGatewayBeanList keeps every bean, including those with a null
        // gatewayDid.
        gatewayList.clear()
        deviceGatewayBeanList.clear()
        deviceGatewayBeanList.addAll(devices)
        devices.forEach {
            val gatewayDid = it.gatewayDid
            // Beans without a gatewayDid add nothing to gateWayDevices or gatewayList.
            if (gatewayDid != null) {
                val did = it.did
                did?.let {
                    //  把局域网设备保存到该网关下面
                    val dv = DeviceCentre.getInstance().getDevice(did)
                    if (null != dv) {
                        val gateDevices = gateWayDevices.getOrPut(gatewayDid) { ArrayList() }
                        // Dedupe by deviceId, so a sub-device that is listed twice is stored once
                        // under its gateway.
                        var isExit = false
                        gateDevices.forEach { device ->
                            if (device.deviceId == dv.deviceId) {
                                isExit = true
                            }
                        }
                        if (!isExit) {
                            gateDevices.add(dv)
                        }
                    }
                }
                //  缓存下所有网关设备
                var isExit = false
                gatewayList.forEach { device ->
                    if (device.deviceId == gatewayDid) {
                        isExit = true
                    }
                }
                if (!isExit) {
                    DeviceCentre.getInstance().getDevice(gatewayDid)?.let { device ->
                        gatewayList.add(device)
                    }
                }
            }
        }
    }

    /**
     * Returns false both for an unknown gatewayId and for a did that is not under that gateway.
     */
    private fun isGatewayDevice(gatewayId: String, did: String): Boolean {
        var has = false
        val list = gateWayDevices[gatewayId]
        list?.let {
            it.forEach {
                if (did == it.deviceId) {
                    has = true
                }
            }
        }
        return has
    }

    /**
     * The scene qualifies only if its effective time equals allDay(), week contains each of 0
     * through 6, and it is not a time task. The returns inside forEach lambdas are non-local,
     * because forEach is inline, so they exit this method directly.
     */
    fun detailIsLocalScene(scene: Scene): AbstractDevice? {
        if (scene.allDay() == scene.effictTime) {
            //todo 这块是否判断一整周，还是可以判断部分
            if (scene.week.contains("0")
                && scene.week.contains("1")
                && scene.week.contains("2")
                && scene.week.contains("3")
                && scene.week.contains("4")
                && scene.week.contains("5")
                && scene.week.contains("6")
            ) {
                //  定时场景不算
                if (scene.isTimeTask) {
                    return null
                }
                //  是否为一个网关下的子设备
                var needGatewaySubDid: String? = null

                //  判断触发条件
                val triggers = scene.triggers
                if (triggers.isNotEmpty()) {
                    // The first trigger found in deviceGatewayBeanList fixes the gateway, and any
                    // trigger under a different gateway rejects the scene. For example, triggers
                    // on devices under G1 and G2 give null. The first trigger must be a gateway
                    // sub-device, because needGatewaySubDid is still empty after it otherwise.
                    for (trigger in scene.triggers) {
                        deviceGatewayBeanList.forEach {
                            if (it.did == trigger.did) {
                                if (null == needGatewaySubDid) {
                                    needGatewaySubDid = it.gatewayDid
                                } else if (needGatewaySubDid != it.gatewayDid) {
                                    return null
                                }
                            }
                        }
                        if (needGatewaySubDid.isNullOrEmpty()) {
                            return null
                        }
                    }
                } else {
                    //  手动触发
                    if (!scene.isManual) {
                        return null
                    }
                }
                //  判断执行条件
                if (scene.actions.isEmpty()) {
                    return null
                }
                //  只允许两种执行：延时 exeMode == 4，网关下的设备执行 exeMode == 5
                scene.actions.forEach {
                    // Delay actions (4) pass without a gateway check. A mode-5 action goes through
                    // the same single-gateway rule as the triggers, so for a manual scene the
                    // first listed mode-5 action sets the gateway.
                    if (it.exeMode != 4 && it.exeMode != 5) {
                        return null
                    } else if (it.exeMode == 5) {
                        deviceGatewayBeanList.forEach { gwDevice ->
                            if (gwDevice.did == it.did) {
                                //  如果第一次判断到网关下的did，保存下含有该条件的网关did
                                if (null == needGatewaySubDid) {
                                    needGatewaySubDid = gwDevice.gatewayDid
                                } else if (needGatewaySubDid != gwDevice.gatewayDid) {
                                    return null
                                }
                            }
                        }
                        if (needGatewaySubDid.isNullOrEmpty()) {
                            return null
                        }
                    }
                }
                // Resolves the chosen gateway did to its device, or null if DeviceCentre does not
                // know it.
                return DeviceCentre.getInstance().getDevice(needGatewaySubDid)
            }
        }
        return null
    }
}
