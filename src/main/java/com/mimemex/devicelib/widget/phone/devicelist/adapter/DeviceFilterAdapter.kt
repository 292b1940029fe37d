/*
 * Multi-type adapter that shows String items through a single binder. The binder also holds the
 * checked content: resetFilterInfo passes a set to it, and getCheckSet reads its set back.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter

import com.mimemex.devicelib.widget.phone.devicelist.binder.DeviceFilterItemViewBinder

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 设备列表创建的filterListAdapter
 */
class DeviceFilterAdapter : MultiTypeAdapter() {

    private var binder = DeviceFilterItemViewBinder()

    init {
        // Only String items are registered, so other item types have no binder here.
        register(String::class.java, binder)
    }

    /**
     * 更新选中情况
     */
    fun resetFilterInfo(content : MutableSet<String>){
        binder.setCheckContent(content)
    }

    /**
     * 获取选中数据
     */
    fun getCheckSet(): Set<String> = binder.checkContentSet

}
