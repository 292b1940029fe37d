/*
 * Wraps ARouter for page jumps and service lookup across modules. Each into or go method packs its
 * arguments into a Bundle under the keys the target reads, then passes the Bundle and a route path
 * to navigation. navigation builds a postcard, attaches the bundle when one is given, and returns
 * whatever the postcard's navigation yields. The two getService overloads fetch a service by path
 * or by interface class, and they turn any exception into a logged error and a null result.
 * goHomeBluetooth uses that null to skip the call.
 */
package com.mimemex.lib_base_mimemex.util

import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.lib_base_mimemex.persistence.AppPersistence
import com.mimemex.lib_base_mimemex.persistence.DevicePersistence
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath
import com.mimemex.lib_base_mimemex.router.path.MimemexDeviceRouterPath
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService

/**
 * 跨模块路由跳转及服务获取（ARouter）
 */
object RouterUtils {

    private const val TAG = "RouterUtils"

    /**
     * 路由跳转；返回值为 ARouter 的 navigation 结果（服务路径返回服务实例）
     */
    @JvmStatic
    @JvmOverloads
    fun navigation(path: String, bundle: Bundle? = null): Any? {
        val postcard = ARouter.getInstance().build(path)
        // A null bundle leaves the postcard without extras rather than attaching an empty one.
        if (bundle != null) {
            postcard.with(bundle)
        }
        return postcard.navigation()
    }

    /**
     * 按路径获取路由服务，找不到时返回 null
     */
    @JvmStatic
    fun <T> getService(path: String): T? {
        return try {
            // T is erased, so as? T performs no real type check here. A mismatched service fails
            // only where the caller uses it, and a null navigation result gives null.
            @Suppress("UNCHECKED_CAST")
            ARouter.getInstance().build(path).navigation() as? T
        } catch (e: Exception) {
            VAppLog.e(TAG, "getService $path error, ${e.message}")
            null
        }
    }

    /**
     * 按接口类型获取路由服务，找不到时返回 null
     */
    @JvmStatic
    fun <T> getService(clazz: Class<out T>): T? {
        return try {
            // Looks the service up by its interface type; any exception is logged below and gives
            // null.
            ARouter.getInstance().navigation(clazz)
        } catch (e: Exception) {
            VAppLog.e(TAG, "getService ${clazz.name} error, ${e.message}")
            null
        }
    }

    /**
     * 添加设备
     */
    @JvmStatic
    fun intoAddDevicePage() {
        navigation(DeviceRouterPath.ActivityPath.ADD_DEVICES)
    }

    /**
     * 指定房间
     */
    @JvmStatic
    @JvmOverloads
    fun intoAssignRoomPage(
        configModelList: ArrayList<ConfigModel>,
        netSource: Int?,
        curProgress: Int? = -1,
        progressMax: Int? = -1
    ) {
        val bundle = Bundle()
        // The list goes under the literal key "device", while the other extras use
        // DevicePersistence constants.
        bundle.putParcelableArrayList("device", configModelList)
        // Null arguments fall back to defaults: netSource to 0 and each progress value to -1. For
        // example, intoAssignRoomPage(list, null) called from Java puts 0, -1 and -1.
        bundle.putInt(DevicePersistence.EXTRA_NET_SOURCE, netSource ?: 0)
        bundle.putInt(DevicePersistence.EXTRA_CURRENT_PROGRESS, curProgress ?: -1)
        bundle.putInt(DevicePersistence.EXTRA_PROGRESS_MAX, progressMax ?: -1)
        navigation(DeviceRouterPath.ActivityPath.ASSIGN_ROOM, bundle)
    }

    /**
     * 恢复出厂设置（配网引导）
     */
    @JvmStatic
    fun intoDeviceResetPage(model: String, mac: String, netSource: Int) {
        val bundle = Bundle()
        bundle.putString(DevicePersistence.EXTRA_MODEL, model)
        bundle.putString(DevicePersistence.EXTRA_MAC, mac)
        bundle.putInt(DevicePersistence.EXTRA_NET_SOURCE, netSource)
        navigation(DeviceRouterPath.ActivityPath.DEVICE_RESET, bundle)
    }

    /**
     * 邀请/分享列表；shareType 为 0 时展示已分享设备
     */
    @JvmStatic
    @JvmOverloads
    fun intoShareInvitedPage(shareType: Int = 0) {
        val bundle = Bundle()
        // shareType is 0 when omitted, both from Kotlin and through the Java overload.
        bundle.putInt(AppPersistence.EXTRA_SHARE_INVITE_TYPE, shareType)
        navigation(MimemexDeviceRouterPath.ActivityPath.SHARE_INVITE, bundle)
    }

    /**
     * 语音指令中心
     */
    @JvmStatic
    fun intoSpeechCenter() {
        navigation(SpeechRouterPath.ActivityPath.SKILL_CENTER)
    }

    /**
     * 语音指令详情
     */
    @JvmStatic
    fun intoSpeechDetail(did: String?, model: String?, name: String?) {
        val bundle = Bundle()
        // A null did, model or name is still put, as a null string under its key.
        bundle.putString("did", did)
        bundle.putString("model", model)
        bundle.putString("name", name)
        navigation(SpeechRouterPath.ActivityPath.SKILL_DETAIL, bundle)
    }

    /**
     * 语音设置
     */
    @JvmStatic
    fun intoSpeechSetting() {
        navigation(SpeechRouterPath.ActivityPath.SETTING)
    }

    /**
     * 首页蓝牙网关
     */
    @JvmStatic
    fun goHomeBluetooth(context: Context) {
        // The service is looked up on each call. When the lookup fails or returns null, nothing
        // happens.
        getService(IMimemexDeviceRouterService::class.java)?.goHomeBluetooth(context)
    }
}
