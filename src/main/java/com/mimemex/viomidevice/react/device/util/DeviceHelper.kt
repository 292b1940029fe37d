/*
 * Opens a device's page after making sure the device has a SKU. A device whose extra skuId is a
 * Long zero gets the single SKU found for its model, goes on unchanged when none is found, or
 * waits for the user to pick one in a dialog. Every opening ends in DeviceClickUtil.clickDevice,
 * which is given a hook that refreshes the device list. That refresh loads the always-online model
 * list if the device manager has none, then refreshes remote devices and features whether or not
 * the load succeeds.
 */
package com.mimemex.viomidevice.react.device.util

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.confignetwork.block.sku.view.ChooseSkuDialogFragment
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack
import com.mimemex.lib_base_mimemex.api.SkuHelper
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest
import com.mimemex.viomidevice.util.DeviceClickUtil

import io.reactivex.disposables.Disposable

object DeviceHelper {
    private const val TAG = "DeviceHelper"

    /**
     * Holds the current config-loading subscription. It is shared by all calls because the object
     * is a singleton, and it is disposed before each new refresh starts another.
     */
    private var refreshDeviceDisposable: Disposable? = null

    @JvmOverloads
    fun openDeviceRNPage(
            device: AbstractDevice,
            activity: Activity,
            fragmentManager: FragmentManager,
            extraBundle: Bundle? = null,
            callback: DeviceClickUtil.OpenCallback? = null
    ) {
        val skuId = device.device.extra["skuId"]
        // Only a skuId stored as a Long equal to 0 counts as unselected. A missing key, or a
        // number of another type such as Int 0, skips the SKU step and opens the page directly.
        if (skuId is Long && skuId == 0L) {//未选取sku
            val skuHasDevice = SkuHelper.selectDeviceHasSku(device.deviceModel)
            // With zero or one SKU there is nothing to choose. One non-null entry has its id
            // written into the device's extra before opening, and with none the page opens with
            // skuId still 0.
            if (skuHasDevice.size < 2) {//有一个默认sku
                if (skuHasDevice.size == 1 && skuHasDevice[0] != null) {
                    device.device.extra?.let {
                        it["skuId"] = skuHasDevice[0]!!.id
                    }
                }
                clickDevice(device, activity, extraBundle, callback)
            } else {
                val skuDialog = ChooseSkuDialogFragment()
                skuDialog.device = device
                skuDialog.skuList = skuHasDevice
                // The page opens only when the dialog reports refreshData as true. Otherwise
                // nothing is opened and the open callback is never called.
                skuDialog.callback = { refreshData, _, _ ->
                    if (refreshData) {
                        clickDevice(device, activity, extraBundle, callback)
                    }
                }

                skuDialog.show(fragmentManager, "chooseSku")
            }
        } else {
            clickDevice(device, activity, extraBundle, callback)
        }
    }

    private fun clickDevice(
            device: AbstractDevice,
            activity: Activity,
            extraBundle: Bundle? = null,
            callback: DeviceClickUtil.OpenCallback? = null
    ) {
        // The lambda is passed as the refresh action, so every refresh started from a device click
        // runs without a callback of its own.
        DeviceClickUtil.clickDevice(device,
                activity, { refreshDevice(null) }, callback, extraBundle, true)
    }

    private fun refreshDevice(callBack: IDeviceImmediatelyCallBack?) {
        refreshDeviceDisposable.disposeSafely()
        //获取设备池
        if (DeviceCentre.getInstance().deviceManager.alwaysOnlineDevices == null) {
            // The request is made only while the manager's list is null, so after one non-null
            // result later refreshes skip the network call.
            refreshDeviceDisposable = MimemexApiRequest().getCommonConfig("always_online_models")
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe({
                        if (it.result != null) {//若不为null，更新设备池配置
                            // For example, a result of "a,b," splits into ["a","b",""], and
                            // dropLastWhile removes the trailing empty entry, giving ["a","b"].
                            DeviceCentre.getInstance().deviceManager.alwaysOnlineDevices = it.result
                                    .split(",".toRegex())
                                    .dropLastWhile {
                                        it.isEmpty()
                                    }.toTypedArray()
                        }
                        refreshRemoteDevicesAndFeature(callBack)
                    }, {
                        // A failed load is logged and the device refresh still runs. The list
                        // stays null, so it is requested again on the next refresh.
                        VAppLog.e(TAG, "refreshDevice fail :" + it.message)
                        refreshRemoteDevicesAndFeature(callBack)
                    })
        } else {
            refreshRemoteDevicesAndFeature(callBack)
        }
    }

    private fun refreshRemoteDevicesAndFeature(callBack: IDeviceImmediatelyCallBack?) {
        // Remote devices are refreshed before features, and only the device refresh receives the
        // callback.
        DeviceCentre.getInstance().refreshRemoteDevices(callBack)
        DeviceCentre.getInstance().refreshFeature()
    }
}
