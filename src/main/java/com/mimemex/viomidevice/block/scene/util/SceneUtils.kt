/*
 * Constants and stateless helpers for scene screens. They hit-test a touch against a view and find
 * other devices of the same model. They also collect the distinct device ids of a scene's triggers
 * or actions, read a device's shared-only flag, check voice-trigger names and map an action's
 * exeMode to an icon resource.
 */
package com.mimemex.viomidevice.block.scene.util

import android.view.View
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.R
import kotlin.jvm.JvmStatic

object SceneUtils {
    const val TYPE_DEVICE = 0
    const val TYPE_TRIGGER = 1
    const val TYPE_THEN = 2
    const val MAX_TRIGGER = 20
    const val MAX_ACTION = 100
    const val MAX_LOCAL_SCENE = 50
    const val SCENE_ID = "sceneId"
    const val FAMILY_ID = "familyId"
    const val ROOM_ID = "roomId"
    const val HAS_SCENE = "hasScene"
    const val REC_SCENE_TYPE = "recSceneType"
    const val SOURCE_RECOMMEND = "sourceRecommend"
    const val SCENE_NAMES = "sceneNames"
    const val TYPE_SCENE = 1
    const val TYPE_SKILL = 2

    //  判断范围是否在view内
    fun isTouchInView(view: View?, xAxis: Float, yAxis: Float): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val right = x + view.measuredWidth
        val bottom = y + view.measuredHeight
        return yAxis >= y && yAxis <= bottom && xAxis >= x && xAxis <= right
    }

    /**
     * Keeps the default room order and excludes the device with the given did itself. A null model
     * yields an empty list.
     */
    fun getDevice(model: String?, did: String): List<AbstractDevice> {
        val totalDevices = DeviceCentre.getInstance().getDefaultRoomOrderDevices()
        val sameDevices: MutableList<AbstractDevice> = ArrayList()
        for (device in totalDevices) {
            if (model != null &&
                device.deviceModel == model &&
                device.deviceId != did
            ) {
                sameDevices.add(device)
            }
        }
        return sameDevices
    }

    /**
     * Only TYPE_TRIGGER and TYPE_THEN select a list; any other type, or a null scene, gives an
     * empty list. Order of first appearance is kept, and repeats are dropped through contains.
     */
    fun getDeviceDid(currScene: Scene?, type: Int): ArrayList<String> {
        val did = arrayListOf<String>()

        if (type == TYPE_TRIGGER) {
            if (currScene != null && currScene.triggers.size > 0) {
                for (trigger in currScene.triggers) {
                    if (!did.contains(trigger.did)) {
                        did.add(trigger.did)
                    }
                }
            }
        } else if (type == TYPE_THEN) {
            if (currScene != null && currScene.actions.size > 0) {
                for (action in currScene.actions) {
                    if (!did.contains(action.did)) {
                        did.add(action.did)
                    }
                }
            }
        }
        return did
    }

    fun isShareDevice(device: AbstractDevice): Boolean {
        // Only a Boolean true counts. A missing key, or any non-Boolean value such as the string
        // "true", gives false.
        val result = device.device.extra["onlySharedDevice"]
        return result is Boolean && result
    }

    /**
     * Exact, case-sensitive match against each voice trigger's grammar. With no voice triggers the
     * result is false.
     */
    fun checkVoiceHasName(currScene: Scene?, name: String?): Boolean {
        if (currScene != null && currScene.voiceTriggers != null) {
            for (vo in currScene.voiceTriggers) {
                if (vo.grammar == name) return true
            }
        }
        return false
    }

    @JvmStatic
    fun getSceneThenIcon(item: Scene.Action): Int {
        var imageResId = 0
        when (item.exeMode) {
            1 -> {
                imageResId = R.mipmap.ic_scen
            }
            3 -> {
                imageResId = R.mipmap.ic_push_message
            }
            4 -> {
                imageResId = R.mipmap.ic_delay
            }
            2 -> {
                imageResId = R.mipmap.ic_automation
            }
        }
        return imageResId
    }
}
