package com.mimemex.devicelib.bean.scene

//场景类型
enum class SceneTypeEnum (val type: String){
    /**
     * Code should match stored values against type, not the enum name, because they differ.
     */
    TYPE_TIMER("TIMER_SCENE"),      //定时场景
    TYPE_EVENT("EVENT_SCENE"),      //情景场景
    TYPE_MANUAL("MANUAL_SCENE"),    //手动场景
    TYPE_SWITCH("SWITCH_SCENE"),    //触发场景
    TYPE_TEMPERATURE("TEMPERATURE_SCENE"), //微气候触发场景
}
