/*
 * Declares the device-reset screen contract. The presenter reads device details from an Intent in
 * initData, searches for devices and handles the next-step click. The view shows progress,
 * switches its layout by DeviceResetPresenter.ViewType, and receives the found product and any
 * other scanned devices.
 */
package com.mimemex.module_device.presenter.contract

import android.content.Intent

import com.mimemex.commonviomi.mvp.inter.IBasePresenter
import com.mimemex.commonviomi.mvp.inter.IBaseView
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.module_device.data.entity.DeviceAddResetInfo
import com.mimemex.module_device.presenter.DeviceResetPresenter

interface DeviceResetContract {
    /**
     * None of these view methods has a default body, so every implementing view must provide all
     * four.
     */
    interface IView : IBaseView {
        /**
         * 初始化配置进度 UI 和数据
         * @param max 最大进度
         * @param curProgress 当前进度
         */
        fun initProgress(max: Int, curProgress: Int)

        /** 更新当前页面 UI 类型 */
        fun updateResetView(type: DeviceResetPresenter.ViewType)

        /** 处理其他设备 */
        fun handleOtherDevices(devices: List<ScanCommonDevice>)

        /** 更新搜索设备结果 */
        fun updateFindProduct(findProductInfo: DeviceAddResetInfo)
    }

    interface IPresenter : IBasePresenter<IView> {
        /** 处理从其他地方传回的设备名等信息 */
        fun initData(intent: Intent)

        /** 获取当前设备名 */
        fun getDeviceName(): String

        /** 搜索设备 */
        fun startSearch()

        /** 点击确认进入下一步 */
        fun clickNext()
    }
}
