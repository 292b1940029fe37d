package com.mimemex.viomidevice.block.scene.enums

/**
 * 定义场景使用到的常量
 */
object SceneConstants {
    /**
     * 场景动作执行模式
     */
    const val MODE_EXE_ONE_SCENE = 1//执行半屋智能
    const val MODE_SWITCH_ONE_SCENE = 2//切换居家模式
    const val MODE_NOTIFY_PHONE = 3//推送
    const val MODE_TIME = 4//延时
    /**
     * This is the only mode for which saveScene requires a device id; actions of this mode with an
     * empty did are dropped before saving.
     */
    const val MODE_DEVICE = 5//设备执行

    /**
     * A value of -1 reorders scenes within the view, while 0 and 1 move scenes out of it or into
     * it.
     */
    const val ROOM_SCENE_HANDLE_SORT = -1 /**代表半屋智能界面拖动！**/
    const val ROOM_SCENE_HANDLE_MOVE_OUT = 0 /**半屋智能界面移出**/
    const val ROOM_SCENE_HANDLE_MOVE_INTO = 1 /**代表半屋智能界面拖进！**/

    /**
     * 编辑或者添加时候列表的跳转方式
     */
    const val SCENE_AFFAIRS_TYPE_LIST_CREATE = 0//创建
    const val SCENE_AFFAIRS_TYPE_LIST_EDIT = 1//进入列表编辑
    const val SCENE_AFFAIRS_TYPE_LIST_HOUSE_COOL = 2//编辑房间冷却时间
    const val SCENE_AFFAIRS_TYPE_PLUG_EDIT = 3//进入插件编辑
    const val SCENE_AFFAIRS_TYPE_PLUG_HOUSE_COOL = 4//编辑插件房间冷却时间

}
