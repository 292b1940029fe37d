/*
 * Multi-type adapter that binds String items through a single ChooseSceneIfConditionItemViewBinder
 * built with the listener passed in; selectPosition starts at 0.
 */
package com.mimemex.viomidevice.adapter

import com.mimemex.viomidevice.binder.ChooseSceneIfConditionItemViewBinder

import me.drakeet.multitype.MultiTypeAdapter

class SceneIfConditionAdapter(var selectListener: ChooseSceneIfConditionItemViewBinder.SceneConditionSelectListener) : MultiTypeAdapter() {

    var selectPosition: Int = 0

    private var binder: ChooseSceneIfConditionItemViewBinder

    init {
        binder = ChooseSceneIfConditionItemViewBinder(this.selectListener)
        register(String::class.java, binder)
    }

}
