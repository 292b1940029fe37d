/*
 * Scene-editing service found through the ARouter path, which forwards almost every call to
 * whichever of two scene managers is active: the general one by default, or the local one after
 * changeManager(true). Both managers live as long as this object, so switching only changes which
 * one's state later calls read and write. The class also keeps a double-checked singleton,
 * recomputes whether local scenes may still be created after each refresh, and checks whether a
 * scene's type and component types are in the supported range. release clears both managers and
 * drops the singleton.
 */
package com.mimemex.viomidevice.block.scene

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.bean.scene.BaseCustomValue
import com.mimemex.lib_base_mimemex.router.path.SceneEditManagerRouterPath
import com.mimemex.lib_base_mimemex.router.service.ISceneEditManagerService
import com.mimemex.viomidevice.block.scene.manager.BaseSceneManager
import com.mimemex.viomidevice.block.scene.manager.GeneralSceneManager
import com.mimemex.viomidevice.block.scene.manager.LocalSceneManager

@Route(path = SceneEditManagerRouterPath.ServicePath.MAIN_SERVICE)
class SceneEditManagerImpl : ISceneEditManagerService {

    /**
     * Every forwarding method reads this at call time. For example, getCurrAllScene right after
     * changeManager(true) returns the local manager's list, not the general one.
     */
    var manager: BaseSceneManager

    val generalManager = GeneralSceneManager()
    val localManager = LocalSceneManager()

    /**
     * Starts at 0. crateScene sets 3, and editScene sets 4 for a house-cool scene or 3 otherwise;
     * nothing in this class reads it.
     */
    var affairsType = 0

    init {
        manager = generalManager
    }

    companion object {
        private val TAG: String = SceneEditManagerImpl::class.java.simpleName

        /**
         * Volatile makes the write in getInstance visible to other threads before they skip the
         * synchronized block.
         */
        @Volatile
        private var instance: SceneEditManagerImpl? = null

        @JvmStatic
        fun getInstance(): SceneEditManagerImpl {
            // Checked again inside the lock, so two threads arriving together still create only
            // one instance.
            if (instance == null) {
                synchronized(SceneEditManagerImpl::class.java) {
                    if (instance == null) {
                        instance = SceneEditManagerImpl()
                    }
                }
            }
            return instance!!
        }
    }

    override fun init(context: Context?) {
    }

    override fun changeManager(isLocal: Boolean) {
        manager = if (isLocal) {
            localManager
        } else {
            generalManager
        }
    }

    override fun getMultiLevelAction(): Scene.Action {
        // Throws NullPointerException if the active manager has no multi-level action set yet.
        return manager.multiLevelAction!!
    }

    override fun setMultiLevelAction(action: Scene.Action) {
        manager.multiLevelAction = action
    }

    override fun getCurrAllScene(): ArrayList<Scene>? {
        return manager.currAllScene
    }

    override fun setCurrAllScene(list: ArrayList<Scene>) {
        manager.currAllScene = list
    }

    override fun refreshScene() {
        // Runs after the refresh so the local-scene limit is counted against the newly loaded
        // list.
        manager.refreshScene()
        handleLocalSceneCount()
    }

    override fun getCurrRoomScene(): ArrayList<Scene> {
        // A null list becomes a new empty list, so a caller that adds to it changes nothing in the
        // manager.
        return manager.currRoomScene ?: arrayListOf()
    }

    override fun setCurrRoomScene(list: ArrayList<Scene>) {
        manager.currRoomScene = list
    }

    override fun getCurrAutoSceneList(): ArrayList<Scene>? {
        return manager.currAutoSceneList
    }

    override fun getRoomNames(): ArrayList<String> {
        return manager.roomNames
    }

    override fun getTriggerRoomNames(): ArrayList<String> {
        return manager.triggerRoomNames
    }

    override fun getDeviceTypeNames(): ArrayList<String> {
        return manager.deviceTypeNames
    }

    override fun getTriggerDeviceTypeNames(): ArrayList<String> {
        return manager.triggerDeviceTypeNames
    }

    override fun getRoomSet(): HashSet<Int> {
        return manager.roomSet
    }

    override fun getTriggerRoomSet(): HashSet<Int> {
        return manager.triggerRoomSet
    }

    override fun getDeviceTypeSet(): HashSet<Int> {
        return manager.deviceTypeSet
    }

    override fun getTriggerDeviceTypeSet(): HashSet<Int> {
        return manager.triggerDeviceTypeSet
    }

    override fun getRooms(): ArrayList<String> {
        return manager.rooms
    }

    override fun getTriggerRooms(): ArrayList<String> {
        return manager.triggerRooms
    }

    override fun getDeviceTypes(): ArrayList<String> {
        return manager.deviceTypes
    }

    override fun getTriggerDeviceTypes(): ArrayList<String> {
        return manager.triggerDeviceTypes
    }

    override fun createCustomValue() {
        manager.createCustomValue()
    }

    override fun addCustomValue(customValue: BaseCustomValue) {
        manager.addCustomValue(customValue)
    }

    override fun setCustomValue(customValue: String) {
        manager.setCustomValue(customValue)
    }

    override fun getCustomValue(): ArrayList<BaseCustomValue> {
        return manager.getCustomValue()
    }

    override fun getCurrScene(): Scene {
        return manager.getCurrScene()
    }

    override fun getCurrTrigger(): Scene.Trigger {
        return manager.getCurrTrigger()
    }

    override fun getCurrAction(): Scene.Action? {
        return manager.getCurrAction()
    }

    override fun getMultiAction(): ArrayList<Scene.Action> {
        return manager.getMultiAction()
    }

    override fun createScene() {
        manager.createScene()
    }

    override fun editScene(scene: Scene?) {
        // A null scene is ignored here, while editTrigger and editAction pass null straight to the
        // manager.
        if (scene == null) return
        manager.editScene(scene)
    }

    override fun createTrigger() {
        manager.createTrigger()
    }

    override fun editTrigger(trigger: Scene.Trigger?) {
        manager.editTrigger(trigger)
    }

    override fun createAction() {
        manager.createAction()
    }

    override fun editAction(action: Scene.Action?) {
        manager.editAction(action)
    }

    override fun editMultiAction(actions: ArrayList<Scene.Action>) {
        manager.editMultiAction(actions)
    }

    override fun release() {
        // Both managers are released whichever is active; the next getInstance builds a new object
        // with the general manager and affairsType 0.
        generalManager.release()
        localManager.release()
        instance = null
    }

    override fun filterChooseDevice(scene: Scene?, devices: MutableList<AbstractDevice>?) {
        if (scene == null || devices == null) return
        // Nothing is filtered when either argument is null.
        manager.filterChooseDevice(scene, devices)
    }

    override fun getSceneById(id: Int): Scene? {
        return manager.getSceneById(id)
    }

    override fun getAutoSceneById(id: Int): Scene? {
        return manager.getAutoSceneById(id)
    }

    override fun getSwitchAutoSceneList(): MutableList<Scene> {
        // toMutableList returns a new list, so callers can change it without touching the
        // manager's own list.
        return manager.getSwitchAutoSceneList().toMutableList()
    }

    override fun getActionOneKeySceneList(): MutableList<Scene> {
        return manager.getActionOneKeySceneList().toMutableList()
    }

    override fun finishActionSet() {
        manager.finishActionSet()
    }

    override fun finishTriggerSet() {
        manager.finishTriggerSet()
    }

    override fun replaceTrigger(trigger: Scene.Trigger?) {
        if (trigger == null) return
        manager.replaceTrigger(trigger)
    }

    override fun replaceAction(action: Scene.Action?) {
        if (action == null) return
        manager.replaceAction(action)
    }

    override fun replaceAction(toAction: Scene.Action?, fromAction: Scene.Action?) {
        // Only fromAction is guarded; a null toAction is still passed on.
        if (fromAction == null) return
        manager.replaceAction(toAction, fromAction)
    }

    override fun crateScene(context: Context, triggerString: String?) {
        affairsType = 3
        manager.crateScene(context, triggerString)
    }

    override fun editScene(context: Context, sceneNames: ArrayList<String>?, scene: Scene?, isHouseCool: Boolean) {
        if (sceneNames == null || scene == null) return
        affairsType = if (isHouseCool) {
            4
        } else {
            3
        }
        manager.editScene(context, sceneNames, scene, isHouseCool)
    }

    override fun releaseFilter() {
        // Clears filters on both managers, not just the active one.
        localManager.releaseFilter()
        generalManager.releaseFilter()
    }

    override fun handleLocalSceneCount() {
        // Local scenes can only be created while fewer than 50 exist
        var localCount = 0
        // Counts only the active manager's scenes, and a null list gives 0. For example, 50 scenes
        // with isLocal == 1 disallow a new one, while 49 allow it.
        getCurrAllScene()?.forEach {
            if (it.isLocal == 1) {
                localCount++
            }
        }
        // Written to the local manager even when the general manager is active.
        localManager.canCreateLocalScene = localCount < 50
    }

    override fun isSupportScene(scene: Scene?): Boolean {
        if (scene == null) return false
        // Any other type, or a null type, is unsupported.
        if (!(scene.type == "TIMER_SCENE"
                        || scene.type == "EVENT_SCENE"
                        || scene.type == "MANUAL_SCENE"
                        || scene.type == "SWITCH_SCENE"
                        || scene.type == "TEMPERATURE_SCENE")) {
            return false
        }
        // The return inside this inline forEach exits isSupportScene itself. A null trigger or
        // action list passes the check.
        scene.triggers?.forEach {
            // Triggers must have componentType 0 to 2; for example, 3 makes the whole scene
            // unsupported.
            if (it.componentType > 2 || it.componentType < 0) {
                return false
            }
        }
        scene.actions?.forEach {
            // Actions allow a wider range, 0 to 6, so an action with componentType 7 rejects the
            // scene.
            if (it.componentType > 6 || it.componentType < 0) {
                return false
            }
        }
        return true
    }
}
