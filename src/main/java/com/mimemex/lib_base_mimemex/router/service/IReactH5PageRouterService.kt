package com.mimemex.lib_base_mimemex.router.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.core.CommonCallback2

import java.io.Serializable

/**
 * 功能：涉及到 react rn  h5的路由,比如进入h5页面,设备操作等
 */
interface IReactH5PageRouterService : IProvider {

    /**
     * 首页跳转的时候给我们h5的参数
     */
    fun getFamilyData(): FamilyData

    /**
     * 首页：点击设备跳转逻辑
     * @param activity
     * @param device [AbstractDevice] 小米sdk,家庭中设备
     * @param callback boolean 是否open h5
     */
    fun clickDevice(
        activity: Activity,
        device: AbstractDevice,
        callback: CommonCallback2<Boolean>
    )


    /**
     * [clickDevice]-----open h5
     * @param activity
     * @param did 设备id
     */
    fun openNewDeviceRNPage(
        activity: Activity,
        did: String,
        callback: CommonCallback2<Boolean>
    )

    /**
     * Implements Serializable so it can travel as an Intent or Bundle extra. It declares no
     * properties.
     */
    open class FamilyData : Serializable

    /**
     * These page openers take an Activity rather than a Context.
     */
    fun openAddDevicePage(context: Activity)

    fun openScanPage(context: Activity)

    /**
     * 更多应用页面
     */
    fun openMoreAppPage(context: Activity)

    /**
     * 开始编辑场景
     */
    fun beginEditScene(
        activity: Activity,
        sceneId: String,
        familyId: Long,
        callback: CommonCallback2<Boolean>
    )

    /**
     * 是否有添加设备的权限
     */
    fun hasAddDevicePri(): Boolean
}
