/*
 * Declares the vendor backend operations behind LinkVisualManagerI.processManager: login, device
 * and firmware queries, binding, event lists and cloud storage plans. Most results come back
 * through a LinkVisualWrapper typed to their payload. loginOut, getPlanList, getPlanCloud and
 * getPlanCloudDetail take no callback, so they report nothing to the caller. login gets its
 * LinkVisualConfig as a parameter.
 */
package com.mimemex.linkvisual_lib.manager.interfaces

import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

/**
 * Devices are addressed in two ways. getDeviceInfo, confirmUpdate and getAliUpdateStatus take did
 * as a Long. Firmware info, update progress, events and the plan methods take iotId as a String.
 * Callers must hold the identifier each method expects.
 */
interface ProcessManagerI {

    /**
     * 登陆
     */
    fun login(
        config: LinkVisualConfig,
        wrapper: LinkVisualWrapper<String>
    )

    /**
     * 退出登陆
     */
    fun loginOut()

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(did:Long, wrapper: LinkVisualWrapper<DeviceInfoBean>)

    /**
     * 获取固件信息
     */
    fun getFirmwareInfo(iotId:String, wrapper: LinkVisualWrapper<AliFirmwareInfoBean>)


    /**
     * 固件更新进度回调查询
     * @param iotId String
     * @param wrapper LinkVisualWrapper<AliFirmwareInfoBean>
     */
    fun getUpdateProgress(iotId:String,wrapper: LinkVisualWrapper<AliFirmwareInfoBean>)

    /**
     * 确认升级
     * @param did Long
     * @param wrapper LinkVisualWrapper<String>
     */
    fun confirmUpdate(did:Long,wrapper: LinkVisualWrapper<String>)

    /**
     * 绑定设备
     */
    fun bindDevice(
        productKey : String,
        deviceName : String,
        token : String,
        observable: LinkVisualWrapper<Boolean>
    )

    /**
     * 事件回放
     */
    fun getEventList(iotId : String,startTime : String,endTime : String,wrapper: LinkVisualWrapper<String>)


    /**
     * 云存套餐列表
     */
    fun getPlanList()

    /**
     * 云存套餐版本号
     */
    fun getPlanId(iotId: String,wrapper: LinkVisualWrapper<String>)

    /**
     * 获取设备当前套餐
     */
    fun getPlanCloud(iotId: String)

    /**
     * 获取设备当前套餐详情
     */
    fun getPlanCloudDetail(iotId: String)

    /**
     * 设置套餐
     */
    fun setPlanConfig(iotId: String,time: Int,wrapper: LinkVisualWrapper<String>)

    /**
     * 获取固件更新状态
     */
    fun getAliUpdateStatus(did: Long,wrapper: LinkVisualWrapper<AliFirmwareInfoBean>)
}
