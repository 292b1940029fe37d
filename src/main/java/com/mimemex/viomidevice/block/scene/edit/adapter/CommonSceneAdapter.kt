/*
 * Multi-type list adapter that shows Scene items through CommonSceneBinder, which passes row
 * clicks to the given callback.
 */
package com.mimemex.viomidevice.block.scene.edit.adapter

import com.mimemex.devicelib.bean.Scene
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Title:常用场景适配器
 */
class CommonSceneAdapter(val callBack: ClickSceneCallBack):MultiTypeAdapter() {
    init {
        register(Scene::class.java, CommonSceneBinder(callBack))
    }
}
