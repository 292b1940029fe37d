package com.mimemex.commonviomi.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.core.CommonCallback
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.model.bean.PluginSecretBean
import java.util.ArrayList

/**
 * Provider obtained through ARouter; IProvider also requires init(Context), which ARouter calls
 * once when the service is first created.
 */
interface IConfigDeviceService : IProvider {
    companion object {
        /**
         * Lookups by this path only succeed if an implementation is routed under the same string.
         */
        const val CONFIG_SERVICE: String = "/app/config_device_service"
    }

    /**
     * 初始化地图
     */
    fun initMap(context: Context)

    fun a2CameraInit(app: Application)

    /**
     * 视频通话初始化
     */
    fun videoCallInit(app: Application)

    /**
     * app 处理扫用户二维码之后的结果
     */
    fun handleQrcode(activity: Activity, result: String, model: String?)

    /**
     * 前往选择房间界面的特殊处理
     * @param context
     * @param configModelList
     */
    fun goAssignRoom(context: Context, configModelList: ArrayList<ConfigModel>, sourceType: Int? = 0)

    fun inDevMode(): Boolean

    /**
     * 查看设备分享
     * @param familyId
     * @param model
     * @param type
     * @param sourceType
     */
    fun showDeviceShare(familyId:Long,model:String?,type:String?,sourceType:String?)

    /**
     * 最近购买的设备弹出弹框
     * @param topView
     */
    fun showRecentPurchasesPop(topView: View)

    /**
     * 签名设备信息同步
     * @param context
     * @param device
     * @param deviceName
     * @param callback
     */
    fun syncSigneDevice(context: Context, device: AbstractDevice, deviceName: String,callback: ((AbstractDevice)->Unit)?)

    /**
     * 显示设备离线页面
     * @param activity
     * @param configModel
     */
    fun showDeviceOfflinePage(activity: Activity, configModel: ConfigModel, commonCallback: CommonCallback<Boolean>?)

    /**
     * 判断签名设备
     * @param device
     */
    fun isSingleBleDevice(device: AbstractDevice):Boolean

    /**
     * 跳转商城
     * @param context
     */
    fun goMarket(context:Context)

    /**
     * The outcome goes to the callback as a Boolean and a String rather than a return value, so it
     * may arrive later.
     */
    fun checkAgree(context: Context, secretBean: PluginSecretBean, callback:(Boolean, String)->Unit)
}
