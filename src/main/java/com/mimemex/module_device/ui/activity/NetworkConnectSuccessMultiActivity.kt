/*
 * Shows the final page of a batch network setup in which every device connected. beforeInitView
 * reads the successful devices and the source codes from the launching intent. It turns each
 * device into a model/mac/did entry in succStaticsArray and sends a show event. initView's helpers
 * then use the same succDevs list to show the success count and the device list. They also give
 * the next button its debounced handler. isSubMesh picks which event names and payloads are sent,
 * both on show and on click. The back key is swallowed, so the next button is the only way off the
 * page.
 */
package com.mimemex.module_device.ui.activity

import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.DeviceMeshBinder
import com.mimemex.module_device.databinding.ActivityMultiDeviceConnectSuccessBinding
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

/**
 * effect  : 配网最终结果页面
 */
class NetworkConnectSuccessMultiActivity : BaseTitleBarActivity() {
    private var fromSource = 0
    private var netSource = 0 //网络配置源
    private var extraInfo: ConfigModel? = null
    private var code: ViotSDKErrorCode? = null
    private var errorCode = -1
    private var sourceType = 0
    private var succDevs: ArrayList<ConfigModel>? = null

    private lateinit var binding: ActivityMultiDeviceConnectSuccessBinding

    private var succAdapter: MultiTypeAdapter? = null
    /**
     * One JSON object per successful device. The show event and the click event both send this
     * same array, so it must be filled before either fires.
     */
    private var succStaticsArray = JSONArray() //mac、model 埋点信息

    override fun beforeInitView() {
        super.beforeInitView()
        intent?.apply {
            // Missing extras fall back to 0, except errorCode, which falls back to -1. The as?
            // cast leaves code null when the extra is absent or is another type.
            fromSource = getIntExtra("fromSource", 0)
            netSource = getIntExtra("net_source", 0)
            extraInfo = getParcelableExtra("conigModel")
            code = getSerializableExtra("code") as? ViotSDKErrorCode
            errorCode = getIntExtra("errorCode", -1)
            sourceType = getIntExtra("source_type", 0)
            succDevs = getParcelableArrayListExtra("sucDevices")
            // A null device list leaves the array empty, and both events then report an empty
            // list.
            succDevs?.forEach {
                succStaticsArray.put(
                    MParams()
                        .add("model", it.model)
                        .add("mac", it.mac)
                        .add("did", it.did)
                        .json
                )
            }
        }
        // The static isGotoConfig flag on DeviceConfigingActivity is set to true every time this
        // page is prepared.
        DeviceConfigingActivity.isGotoConfig = true
        // Gateway sources send only device_list. Every other source also adds net_source and sends
        // the same array under the allsuccess_model_mac_did key.
        if (isSubMesh()) {
            //子设备统计
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netdevpage_gatewaypage_allsuccess",
                null,
                MParams()
                    .add("device_list", succStaticsArray)
                    .json
            )
        } else {
            //网络配置源
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netdevpage_netallsuccesspage",
                null,
                MParams()
                    .add("net_source", netSource)
                    .add("allsuccess_model_mac_did", succStaticsArray)
                    .json
            )

        }
        VAppLog.d(TAG, "success devices=${succDevs}")
    }

    // sources that configure sub-devices through a gateway
    private fun isSubMesh() =
        when (fromSource) {
            // Only these six codes count as gateway sources. Any other value, including the
            // default 0 from a missing extra, takes the network-source event path.
            1003,
            1004,
            1008,
            1009,
            1007,
            1006 -> true
            else -> false
        }

    override fun getContentViewId() = 0

    override fun getTargetView(): View {
        binding = ActivityMultiDeviceConnectSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initBaseTitleBar("")
        initProgressView()
        initAllSuccessView()
        initListener()
        initData()
    }

    private var progressMax = -1
    private var curProgress = -1
    /**
     * Both values come straight from the intent and default to -1.
     */
    private fun initProgressView() {
        progressMax = intent.getIntExtra("progressMax", -1)
        curProgress = intent.getIntExtra("curProgress", -1)
        // The progress view is shown only when both values are positive. For example, curProgress
        // 0 with progressMax 3 leaves it at its layout visibility.
        if (progressMax > 0 && curProgress > 0) {
            binding.cpvProgress.apply {
                visibility = View.VISIBLE
                setMaxAndProgress(progressMax, curProgress)
            }
        }
    }

    /**
     * The tip appears only for a non-empty list. With 3 devices, the format string receives 3.
     */
    private fun initAllSuccessView() {
        succDevs?.apply {
            if (size > 0) {
                val deviceSum = size
                binding.layoutTop.tvNetworkingTips.apply {
                    visibility = View.VISIBLE
                    text =
                            String.format(getString(R.string.connect_success_connect_success_num), deviceSum)
                }
            }
        }
    }

    private fun initListener() {
        // Taps that come within 300 ms of the previous one are dropped, so the click event and the
        // navigation do not fire twice.
        ClickUtils.applyGlobalDebouncing(binding.tvNext, 300L) {
            if (isSubMesh()) {
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_gatewaypage_allsuccess_done",
                    null,
                    null
                )
            } else {
                //点击完成
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_netallsuccesspage_done",
                    null,
                    MParams()
                        .add("net_source", netSource)
                        .add(
                            "allsuccess_model_mac_did",
                            succStaticsArray
                        )
                        .json
                )
            }

            // Opens the main screen and then finishes this page, so the page is not left on the
            // back stack for the user to return to.
            RouterUtils.navigation("/app/MainActivity")
            finish()
        }

    }

    private fun initData() {
        succDevs?.apply {
            // The succDevs list itself becomes the adapter's item list, and each ConfigModel is
            // drawn by DeviceMeshBinder. A null list leaves the RecyclerView with no adapter.
            succAdapter = MultiTypeAdapter(this).apply {
                register(ConfigModel::class.java, DeviceMeshBinder())
            }
            binding.rvSucDevice.adapter = succAdapter
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tests event.keyCode rather than the keyCode parameter. Returning true consumes the back
        // press; all other keys go to the default handling.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {

            //点击返回键不让退出当前页面
            return true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val TAG = "NetworkConnectFailMultiActivity"

    }

}
