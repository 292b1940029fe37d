/*
 * Wi-Fi input step for devices set up over Bluetooth. It reads the scanned device list and an
 * optional gateway mesh config from the launching intent. On next() it passes the credentials and
 * both of these to ConnectDeviceUtils.goConnectDevice, then logs a click event whose model list
 * was built during initExtra.
 */
package com.mimemex.module_device.ui.activity

import android.os.Build
import android.os.Bundle

import com.mimemex.base.core.RouterUtil
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.util.ConnectDeviceUtils

class ConnectWiFiBleDeviceInputActivity : ConnectBaseInputActivity() {

    /**
     * Set only in initExtra; next() force-unwraps it, so a launch without the list extra throws
     * NullPointerException there.
     */
    private var multiDevices: ArrayList<ScanCommonDevice>? = null
    private var meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initExtra() {
        super.initExtra()
        multiDevices = intent.getParcelableArrayListExtra("con.renmelio.water.abstract.device")
        // Adds one model entry per device to the inherited jsonArray, which next() sends with the
        // click statistics.
        multiDevices?.forEach {
            jsonArray.put(MParams().add("model", it.model).json)
        }
        val extras: Bundle? = intent.extras
        if (extras != null) {
            // API 33 and above use the typed getSerializable overload; older releases cast
            // instead, which throws ClassCastException if another type is stored under the key. In
            // both cases a missing key leaves meshInfo null.
            meshInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(
                    "gatewayInfo",
                    MeshInfo.ResultBean.DeviceMeshConfigsBean::class.java
                )
            } else {
                extras.getSerializable("gatewayInfo") as MeshInfo.ResultBean.DeviceMeshConfigsBean?
            }
        }
    }

    override fun initData() {
        super.initData()
        when (RouterUtil.navigation("/app/config_device_service")) {
            is IConfigDeviceService -> {
            }
        }
    }


    override fun next(
        wiFiInfo: WiFiInfo,
        wiFiExtras: List<WiFiExtraInfo>?,
        curProgress: Int?,
        progressMax: Int?
    ) {
        ConnectDeviceUtils.goConnectDevice(
            wiFiInfo,
            wiFiExtras,
            netSource,
            multiDevices!!,
            meshInfo,
            sourceType,
            curProgress,
            progressMax
        )
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netdevwifipage_net",
            null, MParams().add("net_source", netSource)
                .add("model", jsonArray).json
        )
    }

    companion object {
        private val TAG = ConnectWiFiBleDeviceInputActivity::class.java.simpleName
    }

}
