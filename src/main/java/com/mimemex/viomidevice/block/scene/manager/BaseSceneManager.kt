/*
 * Keeps the in-memory editing state for one scene at a time: the scene being built, a pending
 * trigger, the selected actions and custom values, plus cached scene lists and filter selections.
 * A caller creates or edits a trigger or action, fills it in through the getters, then calls
 * finishTriggerSet or finishActionSet to attach it to the current scene. Those calls then clear
 * the pending trigger or the selection. The getters create empty objects on demand, so they never
 * return null. crateScene and editScene open the scene detail screens, and release and
 * releaseFilter reset the state.
 */
package com.mimemex.viomidevice.block.scene.manager

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.bean.scene.BaseCustomValue
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService
import com.mimemex.viomidevice.block.scene.edit.router.SceneH5RouterImpl
import com.mimemex.viomidevice.block.scene.housecool.SceneHouseCoolActivity

import org.json.JSONObject

abstract class BaseSceneManager {

    companion object {
        private const val TAG = "BaseSceneManager"
    }

    /**
     * The pending trigger, set by createTrigger or editTrigger; finishTriggerSet attaches it to
     * currScene and then sets it back to null.
     */
    private var currTrigger: Scene.Trigger? = null
    private var currScene: Scene? = null
    var currAllScene: ArrayList<Scene>? = null
    var currAutoSceneList: ArrayList<Scene>? = null
    var currRoomScene: ArrayList<Scene>? = null
    /**
     * The pending actions. Single-action editing works on element 0 only, and finishActionSet
     * empties the list after copying new entries into the scene.
     */
    private var selectAction= ArrayList<Scene.Action>()
    /**
     * Stays null until createCustomValue or setCustomValue runs; until then addCustomValue does
     * nothing.
     */
    private var currMultiCustomValue: ArrayList<BaseCustomValue>? = null

    fun createCustomValue() {
        currMultiCustomValue = ArrayList()
    }

    fun addCustomValue(customValue: BaseCustomValue) {
        currMultiCustomValue?.add(customValue)
    }

    /**
     * An empty string resets to an empty list; otherwise the string is parsed as a JSON array. If
     * parsing throws, the previous value is kept.
     */
    fun setCustomValue(customValue: String) {
        VAppLog.d(TAG, customValue)
        val gson = Gson()
        if (customValue.isEmpty()) {
            createCustomValue()
        } else {
            try {
                val type = object : TypeToken<ArrayList<BaseCustomValue>?>() {}.type
                currMultiCustomValue = gson.fromJson(customValue, type)
            } catch (e: Exception) {
                VAppLog.e(TAG, e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * When no list exists, a new one is returned each call, so items added to it are not kept.
     */
    fun getCustomValue(): ArrayList<BaseCustomValue> {
        return if (currMultiCustomValue == null) {
            ArrayList()
        } else {
            currMultiCustomValue!!
        }
    }

    fun getCurrScene(): Scene {
        if (currScene == null) {
            createScene()
        }
        return currScene ?: Scene()
    }

    fun getCurrTrigger(): Scene.Trigger {
        if (currTrigger == null) {
            createTrigger()
        }
        return currTrigger ?: Scene.Trigger()
    }

    /**
     * Adds a blank action when the list is empty so index 0 exists. The returned object is the one
     * held in the list, so edits to it reach finishActionSet.
     */
    fun getCurrAction(): Scene.Action {
        if (selectAction.isEmpty()) {
            selectAction.add( Scene.Action())
        }
        return selectAction[0]
    }

    /**
     * Returns the live list, not a copy; changes made by the caller alter the selection.
     */
    fun getMultiAction(): ArrayList<Scene.Action> {
        return selectAction
    }

    fun createScene() {
        currScene = Scene()
    }

    fun editScene(scene:Scene) {
        currScene = scene
    }

    fun createTrigger() {
        currTrigger = Scene.Trigger()
    }

    fun editTrigger(trigger:Scene.Trigger?){
        currTrigger=trigger
    }

    fun createAction() {
        selectAction.clear()
        selectAction.add(Scene.Action())
    }

    /**
     * A null argument leaves the selection empty, and a later getCurrAction then adds a blank
     * action.
     */
    fun editAction(action: Scene.Action?) {
        selectAction.clear()
        if (action != null) {
            selectAction.add(action)
        }
    }

    fun editMultiAction(actions: ArrayList<Scene.Action>) {
        selectAction.clear()
        selectAction.addAll(actions)
    }

    /**
     * Leaves currRoomScene, the custom values and the filter collections untouched; releaseFilter
     * clears the filters.
     */
    fun release() {
        selectAction.clear()
        currTrigger = null
        currScene = null
        currAllScene = null
        currAutoSceneList = null
    }

    /**
     * 判断如果是设备触发器也不能用的话，移除设备
     */
    fun filterChooseDevice(scene: Scene, devices: MutableList<AbstractDevice>) {
        // Only acts when triggerRelation equals 1. For each trigger it removes the first device
        // whose deviceId equals the trigger's did.
        if (scene.triggerRelation==1) {
            for (trigger in scene.triggers) {
                for (device in devices) {
                    if (device.deviceId == trigger.did) {
                        devices.remove(device)
                        // The break is required: continuing the for-each loop after removing from
                        // the list being iterated would throw on the next step.
                        break
                    }
                }
            }
        }
    }

    /**
     * Linear search by id; returns null when the list is unset or has no match.
     */
    fun getSceneById(id: Int): Scene? {
        if (currAllScene != null) {
            for (scene in currAllScene!!) {
                if (scene.id == id) {
                    return scene
                }
            }
        }
        return null
    }

    fun getAutoSceneById(id: Int): Scene? {
        if (currAutoSceneList != null) {
            for (scene in currAutoSceneList!!) {
                if (scene.id == id) {
                    return scene
                }
            }
        }
        return null
    }

    /**
     * Copies the auto scenes that are not recommended, and returns an empty list when
     * currAutoSceneList is null.
     */
    fun getSwitchAutoSceneList(): List<Scene> {
        val result = ArrayList<Scene>()
        if (currAutoSceneList != null) {
            for (scene in currAutoSceneList!!) {
                if (!scene.isRecommend) {
                    result.add(scene)
                }
            }
        }
        return result
    }

    /**
     * Same filter as above, but applied to every scene in currAllScene.
     */
    fun getActionOneKeySceneList(): List<Scene> {
        val result = ArrayList<Scene>()
        if (currAllScene != null) {
            for (scene in currAllScene!!) {
                if (!scene.isRecommend) {
                    result.add(scene)
                }
            }
        }
        return result
    }

    /**
     * Appends each selected action not already in scene.actions, matched by indexOf/equals. If
     * scene.actions is null, the ?: 0 fallback makes the check 0 < 0, which is false, so nothing
     * is added. The selection is cleared even when there is no current scene.
     */
    fun finishActionSet() {
        val temp=currScene
        temp?.let { scene ->
            if ((selectAction.isNullOrEmpty()).not()) {
                selectAction.forEach {
                    if ((scene.actions?.indexOf(it)?:0) < 0) {
                        scene.addActions(it)
                    }
                }
            }
        }
        selectAction.clear()
    }

    fun finishTriggerSet() {
        val temp = currScene
        val triggerTemp=currTrigger
        if (temp != null && triggerTemp != null) {
            // The new custom value is copied over before the trigger is attached to the scene.
            triggerTemp.customTriggerValue = triggerTemp.newCustomTriggerValue
            // Same rule as in finishActionSet: a null triggers list yields 0, so the trigger is
            // not added.
            if((temp.triggers?.indexOf(triggerTemp)?:0)<0){
                temp.addTriggers(triggerTemp)
            }
        }
        currTrigger = null
    }

    /**
     * Copies the listed fields onto the existing pending trigger in place, so a trigger already in
     * the scene changes too. Fields not listed, such as newCustomTriggerValue, keep their values;
     * does nothing when there is no pending trigger.
     */
    fun replaceTrigger(trigger: Scene.Trigger) {
        currTrigger?.let {
            it.channel = trigger.channel
            it.did = trigger.did
            it.endpoint = trigger.endpoint
            it.event = trigger.event
            it.type = trigger.type
            it.deviceName = trigger.deviceName
            it.eventName = trigger.eventName
            it.name = trigger.name
            it.imgUrl = trigger.imgUrl
            it.gwId = trigger.gwId
            it.model = trigger.model
            it.unMatchTips = trigger.unMatchTips
            it.componentType = trigger.componentType
            it.componentSettingsV2 = trigger.componentSettingsV2
            it.customTriggerValue=trigger.customTriggerValue
        }
    }

    /**
     * Overwrites only the first selected action; does nothing when the selection is empty.
     */
    fun replaceAction(action: Scene.Action) {
        if (selectAction.isNotEmpty()) {
            replaceAction(selectAction[0], action)
        }
    }

    fun replaceAction(toAction: Scene.Action?, fromAction: Scene.Action) {
        toAction?.let {
            it.channel = fromAction.channel
            it.did = fromAction.did
            it.endpoint = fromAction.endpoint
            it.method = fromAction.method
            it.type = fromAction.type
            it.methodName = fromAction.methodName
            it.devName = fromAction.devName
            it.name = fromAction.name
            it.imgUrl = fromAction.imgUrl
            it.gwId = fromAction.gwId
            it.model = fromAction.model
            it.unMatchTips = fromAction.unMatchTips
            it.componentType = fromAction.componentType
            it.componentSettingsV2 = fromAction.componentSettingsV2
            it.customActionValue = fromAction.customActionValue
            it.exeMode = fromAction.exeMode
            it.sceneName = fromAction.sceneName
            it.delayTime = fromAction.delayTime
            it.sceneStatus=fromAction.sceneStatus
            it.controlSceneId=fromAction.controlSceneId
            it.parameter=fromAction.parameter
        }
    }

    /**
     * Starts a new scene and can seed it with a trigger from a JSON string. getString throws if
     * did, event or eventName is missing; that error is caught, and the screen still opens with no
     * trigger and room 0.
     */
    fun crateScene(context: Context, triggerString: String?) {
        VAppLog.d(TAG, "createScene trigger=${triggerString ?: " is null"}")
        createScene()
        var roomId: Long = 0
        if (triggerString.isNullOrEmpty().not()) {
            try {
                val jsonObject = JSONObject(triggerString)
                val did = jsonObject.getString("did")
                val event = jsonObject.getString("event")
                val eventName = jsonObject.getString("eventName")
                val device = DeviceCentre.getInstance().getDevice(did)
                var iotModel: IotModel? = null
                if (device != null) {
                    iotModel = DeviceTypeData.getIotModel(device.deviceModel)
                }
                if (device == null || iotModel == null) {
                    Toast.makeText(context, "未匹配到设备", Toast.LENGTH_SHORT).show()
                } else {
                    if (currScene != null) {
                        val trigger = Scene.Trigger()
                        trigger.did = did
                        trigger.event = event
                        trigger.eventName = eventName
                        trigger.model = iotModel.modelName
                        trigger.deviceName = device.name
                        trigger.channel = device.device.manufacturer
                        trigger.imgUrl = iotModel.normalImg
                        currScene!!.addTriggers(trigger)
                    }
                    // Read after the trigger is added. If the cast fails, the catch keeps the
                    // trigger and roomId stays 0.
                    roomId = device.device.extra["roomId"] as Long
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        currScene?.type="EVENT_SCENE"
        currScene?.voiceTriggers= emptyList()
        val router: ISceneH5RouterService = SceneH5RouterImpl.instance
        // The scene is passed serialized to JSON, so later edits to currScene do not reach the
        // opened screen.
        router.sceneDetail(context, roomId, null, 0, GsonUtils.toJson(currScene))
    }

    /**
     * The house-cool path stores the scene as current before opening its screen. The other path
     * sends only the scene id and leaves the manager state unchanged.
     */
    fun editScene(context: Context, sceneNames: ArrayList<String>, scene: Scene, isHouseCool: Boolean) {
        if(isHouseCool){
            editScene(scene)
            val intent = Intent().apply {
                setClass(context, SceneHouseCoolActivity::class.java)
                // the screen shows the stored scene only when it is given the scene's id
                putExtra("sceneId", scene.id ?: -1)
            }
            context.startActivity(intent)
        }else{
            val router: ISceneH5RouterService = SceneH5RouterImpl.instance
            router.sceneDetail(context, 0, scene.id, 0)
        }
    }

    fun releaseFilter() {
        roomNames.clear()
        deviceTypeNames.clear()
        roomSet.clear()
        deviceTypeSet.clear()
        rooms.clear()
        deviceTypes.clear()
        triggerRoomNames.clear()
        triggerDeviceTypeNames.clear()
        triggerRoomSet.clear()
        triggerDeviceTypeSet.clear()
        triggerRooms.clear()
        triggerDeviceTypes.clear()
    }

    /**
     * Rebuilds the auto list from currAllScene, keeping timer or event scenes. The list is created
     * only when a match exists, and if currAllScene is null the existing auto list is just
     * emptied. Clearing happens in place, so anyone holding the same list sees the change.
     */
    fun refreshScene() {
        currAutoSceneList?.clear()
        currAllScene?.forEach {
            if (it.isTimer || it.isEvent) {
                if (currAutoSceneList == null) {
                    currAutoSceneList = ArrayList()
                }
                currAutoSceneList?.add(it)
            }
        }
    }

    /**
     * releaseFilter clears the twelve collections below in place, so their references stay valid,
     * but it leaves multiLevelAction as it is.
     */
    var multiLevelAction: Scene.Action? = null
    var roomNames: ArrayList<String> = arrayListOf()
    var triggerRoomNames: ArrayList<String> = arrayListOf()
    var deviceTypeNames: ArrayList<String> = arrayListOf()
    var triggerDeviceTypeNames: ArrayList<String> = arrayListOf()
    var roomSet: HashSet<Int> = hashSetOf()
    var triggerRoomSet: HashSet<Int> = hashSetOf()
    var deviceTypeSet: HashSet<Int> = hashSetOf()
    var triggerDeviceTypeSet: HashSet<Int> = hashSetOf()
    var rooms: ArrayList<String> = arrayListOf()
    var triggerRooms: ArrayList<String> = arrayListOf()
    var deviceTypes: ArrayList<String> = arrayListOf()
    var triggerDeviceTypes: ArrayList<String> = arrayListOf()

}
