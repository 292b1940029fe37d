package com.mimemex.module_device.presenter.contract

import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.commonviomi.mvp.inter.IBaseView
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice

interface DeviceConfigureContract {
    /**
     * Every method except onIntercept and initProgressView has an empty default body, so
     * implementers override only the steps they show. Both initProgressView arguments default to
     * -1, which its doc treats as the initial default.
     */
    interface IView : IBaseView {
        /**
         * 初始化配置进度 UI 和数据
         * @param curProgress 当前进度 < 0 为初始化默认值
         * @param progressMax 最大进度 < 0 为初始化默认值
         */
        fun initProgressView(curProgress: Int? = -1, progressMax: Int? = -1)

        /** 配置主页面, 拦截需要动态配置的 tips, @param tip 中配件 tip, 用于区分拦截配置类型*/
        fun configTips(tip: String) {}

        /** 配置过程拦截跳转，用于同步配网 */
        fun onIntercept(callback: (isNext: Boolean) -> Unit)

        /** 关闭除探索之外的其他配置相关页面 */
        fun closeOtherPage(){}

        /** 关闭配置流程相关所有页面 */
        fun close(){}

        /** 配网完成 */
        fun configEnd(){}

        /** 展示当前配网步骤进度 */
        fun showStepProgress(step: Int) {}

        /** 展示当前配网百分比进度 */
        fun showPercentProgress(progress: String){}

        /** 展示标题 */
        fun showTitle(format: String) {}

        /** 更新多协议中成功配网的设备列表 */
        fun updateSuccessBleDevices(configDeviceInfoList: MutableList<ConfigDeviceInfo<ScanCommonDevice>>) {}
    }

    /**
     * getCurProgress and getProgressMax may return null, which matches the nullable parameters of
     * initProgressView.
     */
    interface IPresenter : IBasePresenter<IView> {
        /** 获取配置进度 */
        fun getCurProgress(): Int?

        /** 获取配置进度最大值 */
        fun getProgressMax(): Int?

        /** 获取当前配置 WiFi 名字 */
        fun getWiFiName(): String

        /** 获取距离范围 */
        fun getPhoneDistance(): Int

        /** 配网成功页面跳转 @param configDevices 单个或多个(zigbee网关配网、蓝牙网关配网等)设备配网完成后跳转页面设备参数*/
        fun successDevicePageRedirect(configDevices: List<ConfigModel>)
    }
}
