package com.mimemex.viomidevice.block.scene.edit.adapter

import com.mimemex.devicelib.bean.Scene

/**
 * Title: 点击场景回调
 */
interface ClickSceneCallBack {
    //进入场景详情
    fun clickSceneCall(scene:Scene)
}
