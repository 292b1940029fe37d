/*
 * Declares the ARouter provider that keeps scene-editing state between screens: the scene,
 * trigger, action and custom values being edited, the cached scene lists, and the room and
 * device-type filter data. Callers create or pass in a scene, edit its triggers and actions, read
 * the lists and call release to clear the state. getCurrScene and getCurrTrigger have non-null
 * return types, while getCurrAllScene and getCurrAction may return null.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.devicelib.bean.Scene
import com.mimemex.devicelib.bean.scene.BaseCustomValue

import java.util.ArrayList
import java.util.HashSet

/**
 * 功能：场景编辑管理,就是是场景编辑的上下文.就是你在builder模式里面定了一个东西.下次用也是这个东西
 */
interface ISceneEditManagerService :IProvider{

    /**
     * 获取正在编辑的场景
     */
    fun getCurrScene():Scene
    /**
     * 获取正在编辑的触发条件
     */
    fun getCurrTrigger():Scene.Trigger
    /**
     * 获取/设置正在编辑的所有类型的场景（主要用于一键场景、我的场景等）
     */
    fun setCurrAllScene(list: ArrayList<Scene>)

    /**
     * Nullable, unlike getCurrRoomScene below, so callers must handle an unset all-scene list.
     */
    fun getCurrAllScene():ArrayList<Scene>?

    fun getCurrAction():Scene.Action?

    fun setCurrRoomScene(list: ArrayList<Scene>)

    fun getCurrRoomScene():ArrayList<Scene>
    /**
     * 创建Scene，并且跳转到H5
     */
    fun crateScene(context: Context, triggerString: String?)

    /**
     * createScene, createTrigger, createCustomValue and createAction take no arguments and return
     * Unit, so none of them hands the new object back to the caller.
     */
    fun createScene()

    fun createTrigger()

    fun createCustomValue()

    fun createAction()

    /**
     * 编辑Scene，可在H5界面调用，跳转到编辑界面，进入Scene编辑
     */
    fun editScene(context: Context, sceneNames: ArrayList<String>?, scene: Scene?, isHouseCool: Boolean)

    //编辑Scene
    fun editScene(scene: Scene?)
    /**
     * 添加一个自定义值
     * 这里自定义值不暴露在h5 用来传递ace参数
     */
    fun addCustomValue(customValue: BaseCustomValue)

    fun setCustomValue(customValue: String)
    /**
     * 编辑Action，可在H5界面调用，跳转到编辑设备列表页面，进入Action编辑
     */
    fun editAction(action: Scene.Action?)

    /**
     *
     * 编辑Action，可在H5界面调用，跳转到设备多动作页面
     */
    fun editMultiAction(actions: ArrayList<Scene.Action>)

    /**
     * 更新Scene
     */
    fun refreshScene()
    /**
     * 编辑Trigger,可在H5界面调用，跳转到编辑设备列表页面，进入Trigger编辑
     */
    fun editTrigger(trigger: Scene.Trigger?)
    // 添加一个触发器
    fun replaceTrigger(trigger: Scene.Trigger?)
    // 添加一个动作
    fun replaceAction(action: Scene.Action?)
    // 增加一个动作
    fun replaceAction(toAction: Scene.Action?, fromAction: Scene.Action?)
    //置空
    fun release()
    //获取场景列表
    fun getCurrAutoSceneList():ArrayList<Scene>?

    // 根据id获取自动场景
    fun getAutoSceneById(id: Int): Scene?

    // 根据id获取场景
    fun getSceneById(id: Int): Scene?

    // 提供自定义场景列表
    fun getSwitchAutoSceneList(): MutableList<Scene>

    // 提供一键场景
    fun getActionOneKeySceneList(): MutableList<Scene>
    /**
     * 获取自定义值
     */
    fun   getCustomValue()    :ArrayList<BaseCustomValue>


    /**
     * Takes a nullable scene and a nullable MutableList and returns Unit, so any result can only
     * show up as changes to that list or to the manager's own state.
     */
    fun filterChooseDevice(scene: Scene?, devices: MutableList<AbstractDevice>?)

    /**
     * @return 获取添加过的所有房间
     */
    fun getRooms()    :ArrayList<String>


    /**
     * getDeviceTypeSet and getRoomSet return HashSet<Int>, while their sibling getters return
     * ArrayList<String> lists.
     */
    fun getDeviceTypeSet()    :HashSet<Int>

    /**
     * @return 获取添加过的设备的名称
     */
    fun getDeviceTypes()    :ArrayList<String>


    fun getDeviceTypeNames()    :ArrayList<String>

    fun getRoomSet()    :HashSet<Int>


    fun getRoomNames()  :ArrayList<String>


    /**
     * Non-null getter, paired with setMultiLevelAction below.
     */
    fun getMultiLevelAction()  :Scene.Action

    fun setMultiLevelAction(action: Scene.Action)


    fun getTriggerRoomSet()   :HashSet<Int>        // 提供被触发设备(场景定时中的if，触发器等)的数据：房间{roomId:name}

    fun getTriggerRooms()       :ArrayList<String>             // 被触发设备：房间名称

    fun getTriggerDeviceTypeSet()     :HashSet<Int>    // 被触发设备：设备类型

    fun getTriggerDeviceTypes()     :ArrayList<String>           // 被触发设备：设备类型

    fun getTriggerRoomNames()     :ArrayList<String>              // 被触发设备：房间名称

    fun getTriggerDeviceTypeNames()   :ArrayList<String>          // 被触发设备：设备类型名称

    // 检查一个scene是否与ph端支持的scene总条件匹配
    fun isSupportScene(scene: Scene?) : Boolean

    // 更改管理器
    fun changeManager(isLocal: Boolean)

    // 处理本地场景在跳转到RN前检查数量
    fun handleLocalSceneCount()

    /**
     * Returns a list of actions, unlike getMultiLevelAction, which returns a single action.
     */
    fun getMultiAction(): ArrayList<Scene.Action>

    fun finishActionSet()

    fun finishTriggerSet()

    fun releaseFilter()

    }
