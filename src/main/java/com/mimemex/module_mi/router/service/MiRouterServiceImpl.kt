/*
 * Exposes the Mi module to other modules through ARouter. The service is registered under
 * MiRouterPath.ServicePath.MAIN_SERVICE and hands out a scanner and a device connector, and its
 * connect entry point delegates to ConnectDeviceUtils.
 */
package com.mimemex.module_mi.router.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.api.IScanner
import com.mimemex.iot.device.connector.BaseDeviceConnector
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.lib_base_mimemex.router.path.MiRouterPath
import com.mimemex.lib_base_mimemex.router.service.BaseRouterServiceImp
import com.mimemex.lib_base_mimemex.router.service.IMiRouterService
import com.mimemex.module_mi.device.connector.MiDeviceConnector
import com.mimemex.module_mi.device.scanner.MiDeviceScanner
import com.mimemex.module_mi.util.ConnectDeviceUtils

@Route(path = MiRouterPath.ServicePath.MAIN_SERVICE)
class MiRouterServiceImpl : BaseRouterServiceImp(), IMiRouterService {
    override fun getScanner(): IScanner<ScanMiDevice> {
        // Each call builds a new MiDeviceScanner from the application context and the model list
        // returned at that moment.
        return MiDeviceScanner(Utils.getApp(), DeviceProductManager.getModelList())
    }

    override fun getBaseDeviceConnector(): BaseDeviceConnector<ScanMiDevice> {
        return MiDeviceConnector()
    }

    override fun connectDevice(device: ScanMiDevice, context: Activity, source: Int) {
        ConnectDeviceUtils.connectDevice(device, context, source)
    }

    override fun init(context: Context, callback: ((Boolean) -> Unit)?) {
    }

    /**
     * Reports ready without any setup. init has an empty body and leaves its callback uncalled.
     */
    override fun isInit(): Boolean {
        return true
    }
}
