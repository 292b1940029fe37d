/*
 * Router service registered under the device module's main service path. It forwards
 * connect-success requests to ConnectDeviceUtils and initializes ScanDeviceHelper with a key and
 * secret chosen by the HTTP environment.
 */
package com.mimemex.module_device.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import com.mimemex.baselib.util.VAppLog
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.iot.bean.ENV
import com.mimemex.iot.utils.ViotConstants
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath
import com.mimemex.lib_base_mimemex.router.service.BaseRouterServiceImp
import com.mimemex.lib_base_mimemex.router.service.IDeviceRouterService
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.util.ConnectDeviceUtils

@Route(path = DeviceRouterPath.ServicePath.MAIN_SERVICE)
class DeviceRouterServiceImpl : BaseRouterServiceImp(), IDeviceRouterService {
    private val TAG = "DeviceRouterServiceImpl"
    override fun intoConnectSuccessPage(
        netSource: Int,
        configModels: List<ConfigModel>,
        curProgress: Int?,
        progressMax: Int?
    ) {
        ConnectDeviceUtils.connectSuccess(netSource, configModels, null, curProgress, progressMax)
    }

    override fun init(context: Context,callback:((success:Boolean)->Unit)? ) {
        // Index 0 selects the release entries in APP_KEY and APP_SECRET, and every other
        // environment uses index 1.
        val index = if (ViotConstants.HTTP_ENV == ENV.ENV_RELEASE) 0 else 1
        ScanDeviceHelper.getInstance()
            .init(ScanDeviceHelper.APP_KEY[index]!!, ScanDeviceHelper.APP_SECRET[index]!!);
        VAppLog.d(TAG,"init ScanDeviceHelper")
        // The callback is told success as soon as the helper's init call returns.
        callback?.invoke(true)
    }

    /**
     * Reports initialized unconditionally, even before init has run.
     */
    override fun isInit(): Boolean {
        return true
    }
}
