/*
 * Guides the user to join a device's own Wi-Fi hotspot by hand, then checks on return whether the
 * phone's current network name starts with a prefix derived from the device model. initData reads
 * the router credentials and device from the intent extras, and fillData turns the model into that
 * prefix. onStart runs the check each time the screen becomes visible. On a match, it passes the
 * saved credentials and device to ConnectDeviceUtil.goConnectDevice and closes both this screen
 * and the input screen.
 */
package com.mimemex.confignetwork.block.connectwifi

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.commondevice.device.CommonDevice
import com.mimemex.commonviomi.activity.BaseActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.confignetwork.databinding.ActivityGuideConnetcApBinding
import com.mimemex.confignetwork.util.ConnectDeviceUtil
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.ui.activity.ConnectWiFiBleDeviceInputActivity
import com.mimemex.module_device.util.WifiManagerUtils

class GuideDeviceApActivity : BaseActivity() {

    private lateinit var binding: ActivityGuideConnetcApBinding

    /**
     * Router credentials from the extras ("bssid", "ssid", "password"), kept only to be forwarded
     * unchanged to goConnectDevice.
     */
    private var wifiMac: String? = null
    private var wifiName: String? = null
    private var wifiPassword: String? = null
    private var netSource: Int = 0
    //连接wifi后，用于判断是否连接成功
    private var waitDeviceModel: String? = null
    /**
     * Set by fillData; stays null when there is no model, and then the check in onStart does
     * nothing.
     */
    private var prefix: String? = null
    private var device: CommonDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideConnetcApBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ClickUtils.applyGlobalDebouncing(binding.tvCancel, 300L) {
            finish()
        }
        ClickUtils.applyGlobalDebouncing(binding.goConnect, 300L) {
            ConnectDeviceUtil.goConnectWifiDirect(activity)
        }
        ClickUtils.applyGlobalDebouncing(binding.resetDevice, 300L) {
            // Sends net_source and the device model as JSON with the reset click statistic.
            val param = MParams().add("net_source", netSource).add("model", waitDeviceModel).json
            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_netdevwifipage_resetdev",
                null,
                param
            )
            // Also closes the credential input screen, so the user leaves the whole setup flow.
            ActivityUtils.finishActivity(ConnectWiFiBleDeviceInputActivity::class.java)
            finish()

        }
        initData()
    }

    private fun initData() {
        intent?.extras?.let { extras ->
            wifiMac = extras.getString("bssid")
            wifiName = extras.getString("ssid")
            wifiPassword = extras.getString("password")
            netSource = extras.getInt("net_source", 0)
            val d = extras.getParcelable<CommonDevice>("device")
            // Only a non-empty waitToConfigApModel is kept, but the device object is stored either
            // way.
            if (d != null && !TextUtils.isEmpty(d.waitToConfigApModel)){
                waitDeviceModel = d.waitToConfigApModel
            }
            device = d
        }
        // finish() does not return from this method, so fillData still runs; with no model it sets
        // nothing.
        if (TextUtils.isEmpty(waitDeviceModel)){
            showToast("待配网设备model为空")
            finish()
        }
        fillData()
    }

    private fun fillData() {
        waitDeviceModel?.let {
            // Dots become dashes and an underscore is appended, e.g. model "vendor.fan.v1" gives
            // the prefix "vendor-fan-v1_". The hint then shows "vendor-fan-v1_xxx".
            prefix = "${it.replace(".","-")}_"
            binding.apText.text = "${prefix}xxx"
            binding.apText2.text = "${prefix}xxx"
        }
    }

    override fun onStart() {
        super.onStart()
        //用于判断是否连接成功
        val wifiData = WifiManagerUtils.getWifiData(activity)
        // Runs again when the user comes back from the system Wi-Fi screen, which is how a switch
        // to the device hotspot gets detected.
        prefix?.let {
            if (!TextUtils.isEmpty(wifiData.name) && wifiData.name.startsWith(it)) {
                ConnectDeviceUtil.goConnectDevice(
                    wifiMac,
                    wifiName,
                    wifiPassword,
                    netSource,
                    device,
                    null
                )
                ActivityUtils.finishActivity(ConnectWiFiBleDeviceInputActivity::class.java)
                finish()
            }
        }

    }


    override fun processMsg(msg: Message?) {

    }
}
