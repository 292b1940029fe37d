/*
 * Lists the entries of the more-apps dialog, each with a title, a description and a mipmap icon.
 */
package com.mimemex.viomidevice.dialog.moreapp

import com.mimemex.viomidevice.R

enum class MoreAppItemEnum(val title: String, val desc: String, val icon: Int) {
    COUNT_DOWN_DAY("倒数日", "耗材到期提醒、家庭成员共同关注重要日子记录", R.mipmap.icon_app_count_down_day),
    VIDEO("家庭通话", "家庭成员通过设备可互相通话", R.mipmap.icon_app_video),
    MESSAGE("留言板", "家庭成员通过设备可互相留言", R.mipmap.icon_app_message),
    SHARE("设备共享", "可快速管理你的共享设备", R.mipmap.icon_app_device_share),
    WATER("水质数据馆", "可查看你所在城市的水质情况喔", R.mipmap.icon_app_water_data),
    SPOT_LIGHT("设备编组", "对灯具、窗帘、插座编组，一键操作更便捷", R.mipmap.icon_app_spotlight),
    DEVICE_CONTROL_LOG("操作日志", "可查看设备操作记录", R.mipmap.icon_app_control_log)

    ;

    /**
     * isNew lives on the single enum constant, so a change to it is seen by every user of that
     * entry.
     */
    var isNew: Boolean = false
}
