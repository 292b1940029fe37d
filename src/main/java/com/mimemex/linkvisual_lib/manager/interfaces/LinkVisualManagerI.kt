/*
 * Declares the library's top-level entry point for setup, the login session, device binding and
 * the shared playback manager. Its own notes say setEnv must be called before init, and isInit
 * tells whether init has already run. initProcess chooses the vendor implementation that
 * processManager then holds.
 */
package com.mimemex.linkvisual_lib.manager.interfaces

import com.aliyun.iot.aep.sdk.framework.AApplication
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.manager.PlayManager
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

/**
 * playManager is read-only, while config, application, iotId and processManager are mutable.
 * Callers can therefore replace the others but always get the playback manager the implementation
 * supplies.
 */
interface LinkVisualManagerI {
    /**
     * 初始化
     */
    fun init()

    /**
     * 设置环境 在init前调用
     */
    fun setEnv(isOpenLog: Boolean, isHttpDebug: Boolean)

    /**
     * 是否已经初始化
     */
    var isInit: Boolean

    /**
     * 适配厂家
     */
    fun initProcess(terminalEnum: TerminalEnum)

    /**
     * 厂家实现
     */
    var processManager: ProcessManagerI?

    /**
     * 唯一凭证
     */
    var iotId: String?

    /**
     * 登陆
     */
    fun login(wrapper: LinkVisualWrapper<String>)

    /**
     * 退出登陆
     */
    fun logout()

    /**
     * 刷新token
     */
    fun refreshToken()

    /**
     * 获取用户信息
     */
    fun getUserInfo()

    /**
     * 刷新设备列表
     */
    fun refreshDevice()

    /**
     * 释放资源
     */
    fun destroy()

    /**
     * 配置对象
     */
    var config: LinkVisualConfig?

    /**
     * Application对象
     */
    var application: AApplication?

    /**
     * 获取播放对象
     */
    val playManager: PlayManager

    /**
     * 绑定设备
     */
    fun bindDevice(
        productKey: String,
        deviceName: String,
        token: String,
        callback: ((isSuccess: Boolean) -> Unit)?
    )

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(did: Long, wrapper: LinkVisualWrapper<String>?)
}
