/*
 * Shows the result page after a device network setup fails. It reads the failed devices, the error
 * code and the Wi-Fi details from the launching intent, picks a title from the error code, and
 * fills a tip list whose entries depend on the devices' connect types. beforeInitView must fill
 * the fields before initView runs, because the title, the count tip and the tip list all read
 * devices, configDevices, errorCode and fromSource. Tapping a tip can open Bluetooth, re-enter the
 * Wi-Fi password and reconnect, or search again for a sub device. The retry button and the
 * customer service icon write click statistics built from staticsArray, and retrying or closing
 * also finishes other setup activities.
 */
package com.mimemex.module_device.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.MimemexPermissionUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.ErrorItemTipBinder
import com.mimemex.module_device.data.entity.ConfigErrorItemData
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.enums.EditWiFiPwdType
import com.mimemex.module_device.databinding.ActivityDeviceNetworkConnectFailBinding
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.manager.PwdHandle
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.module_device.util.UpLogUtils
import libs.espressif.app.AppUtil
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

class NetworkConnectFailActivity : BaseTitleBarActivity() {
    /**
     * Assigned only in getTargetView, so that must run before initView or any method that touches
     * a view.
     */
    private lateinit var binding : ActivityDeviceNetworkConnectFailBinding

    /**
     * Source of the SSID shown in the password dialog; its pwd is overwritten there before
     * reconnecting.
     */
    private var wiFiInfo: WiFiInfo? = null
    private var wiFiExtras: List<WiFiExtraInfo>? = null
    /**
     * Per-device results carrying their own error codes; used for the feedback text, the count
     * fallback and the password retry.
     */
    private var configDevices: ArrayList<ConfigDeviceInfo<ScanCommonDevice>>? = null
    /**
     * Compared against 1000, 1003 and 1004 to choose the tip list and the retry path; stays 0 when
     * the intent lacks it.
     */
    private var fromSource = 0
    /**
     * Passed unchanged into statistics and into jumpDeviceReset on retry.
     */
    private var netSource = 0
    /**
     * Single error code for the whole page; -1 when absent, and -2 swaps the error string for a
     * generic config-failed text.
     */
    private var errorCode = -1
    /**
     * The failed devices; the first entry drives retry, and a size above 1 turns off the
     * single-device title and the reset jump.
     */
    private var devices: ArrayList<ConfigModel>? = null


    private var adapter: MultiTypeAdapter? = null
    /**
     * Shared with the adapter, so tips added before initErrorListView appear without a change
     * notification.
     */
    private var items = Items()

    /**
     * Stays empty unless showErrorTitle reaches its single-device branch; sent as the feedback
     * text when configDevices is null.
     */
    private var failReason = ""
    /**
     * One {model, mac} object per device, attached to every statistics event on this page.
     */
    private var staticsArray = JSONArray()

    override fun getContentViewId(): Int {
        // Returns 0 because the layout comes from getTargetView as an inflated binding.
        return 0
    }

    override fun getTargetView(): View? {
        binding = ActivityDeviceNetworkConnectFailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun leftIconClick(v: View?) {
        closePage()
    }

    override fun beforeInitView() {
        super.beforeInitView()
        val intent = intent
        // Missing extras keep the field defaults, so a page opened with an empty intent shows only
        // the generic title and base tips.
        intent?.let {
            wiFiInfo = it.getSerializableExtra("wifiInfo") as? WiFiInfo
            wiFiExtras = it.getSerializableExtra("wifiExtraInfo") as? List<WiFiExtraInfo>
            fromSource = it.getIntExtra("fromSource", 0)
            netSource = it.getIntExtra("net_source", 0)
            errorCode = it.getIntExtra("errorCode", -1)
            configDevices = it.getParcelableArrayListExtra("configDevices")
            devices = it.getParcelableArrayListExtra("device")
            /**
             * 统计信息需要
             */
            devices?.forEach {
                // Built once here, so later edits to devices are not reflected in the statistics.
                staticsArray.put(MParams().add("model", it.model).add("mac", it.mac).json)
            }
        }
        VAppLog.d(TAG, "success devices=$devices")
    }

    override fun initView() {
        initBaseTitleBar("")
        initProgressView()
        // The customer service icon is added only outside the third-party platform; rightIconClick
        // serves that icon.
        if (!VIotConfigManager.INSTANCE.isThirdPlatform) {
            val size = SizeUtils.dp2px(24f)
            setBaseRight(getDrawable(R.drawable.icon_customer), "", size, size)
        }
        binding.layoutTop.ivResult.setImageResource(R.mipmap.ic_config_fail)
        showErrorTitle()
        showErrorCountTip()
        // Worked out once here, so the retry button follows the sub-device path only for
        // fromSource 1003 or 1004.
        val isSubDevice = fromSource == 1003 || fromSource == 1004
        // Must run before initErrorListView fills the adapter with items; the tips appear in the
        // order added.
        addErrorType()
        initErrorListView()
        // Debounced by 300 ms so a double tap does not start two retries.
        ClickUtils.applyGlobalDebouncing(binding.tvConnectAgain, 300) {
            tryAgain(isSubDevice)
        }
    }

    /**
     * Builds the tip list: fromSource 1003 gets sub-device tips; otherwise Bluetooth and Wi-Fi
     * tips are chosen from the device connect types. Base tips are always appended last.
     */
    private fun addErrorType() {
        if (fromSource == 1003) {
            addZigbeeError()
        } else {
            var isBleDevice = false
            var isWiFiDevice = false
            devices?.let { list ->
                list.ifEmpty { null }?.forEach {
                    if (!isBleDevice)
                        // Unknown connect types give null and leave the flag unchanged.
                        ConnectType.getConnectType(it.connectType)?.run {
                            isBleDevice = this@NetworkConnectFailActivity.isBleDevice(this)
                        }
                    if (!isWiFiDevice)
                        ConnectType.getConnectType(it.connectType)?.run {
                            isWiFiDevice = this@NetworkConnectFailActivity.isWiFiDevice(this)
                        }
                }
            }
            if (isBleDevice) {
                addBleDeviceError()
            }
            if (isWiFiDevice) {
                addWiFiDeviceError()
            }
        }
        addBaseError()
    }


    /**
     * AP_BLE and WIFI_BLE count as both Bluetooth and Wi-Fi, so one such device adds both tip
     * groups.
     */
    private fun isBleDevice(connectType: ConnectType): Boolean {
        return connectType == ConnectType.MESH_BLE ||
                connectType == ConnectType.BLE ||
                connectType == ConnectType.AP_BLE ||
                connectType == ConnectType.WIFI_BLE
    }

    private fun isWiFiDevice(connectType: ConnectType): Boolean {
        return connectType == ConnectType.WIFI_AP ||
                connectType == ConnectType.AP ||
                connectType == ConnectType.AP_BLE ||
                connectType == ConnectType.WIFI_BLE
    }

    /**
     * Both stay -1 unless the intent carries them; the password retry hands them on with
     * curProgress reduced by one.
     */
    private var progressMax = -1
    private var curProgress = -1
    private fun initProgressView() {
        val intent = intent
        progressMax = intent.getIntExtra("progressMax", -1)
        curProgress = intent.getIntExtra("curProgress", -1)
        // The progress view is shown only when both values are positive; e.g. max 3 and current 2
        // shows it, while current 0 keeps it hidden.
        if (progressMax > 0 && curProgress > 0) {
            binding.cpvProgress.visibility = View.VISIBLE
            binding.cpvProgress.setMaxAndProgress(progressMax, curProgress)
        }
    }

    private fun showCloseTip(blueType: Int) {
        binding.tvCloseTip.text = if (
            blueType == ConnectType.WIFI_BLE.type
            || blueType == ConnectType.MESH_BLE.type
        )
            getString(R.string.poor_ble_signal_suggestion)
        else
            getString(R.string.poor_wifi_signal_suggestion)
    }

    private fun initErrorListView() {
        adapter = MultiTypeAdapter(items)
        // Reacts only to types 0, 1 and 6; tips built with other types, such as -1 and 7 here, do
        // nothing when tapped.
        adapter?.register(ConfigErrorItemData::class.java, ErrorItemTipBinder {
            // 0: open bluetooth, 1: re-enter the WiFi password, 6: reset the sub device
            when (it.type) {
                0 -> {
                    MimemexPermissionUtils.openBle(this)
                }
                1 -> {
                    showChangeWiFiPwdDialog()
                }
                6 -> {
                    StatisticsUtils.writeShowStatistics(
                        "click_devpub_netdevpage_netallfailpage_resetdev",
                        null,
                        null
                    )
                    // Starts a new device search for a sub device the user has reset, after
                    // logging the click.
                    ConnectDeviceUtils.goSearch()
                }
            }
        })
        binding.errorList.adapter = adapter
    }

    /**
     * Uploads logs, builds a feedback text with user id, app version and error details, opens the
     * customer service route, then records the click.
     */
    override fun rightIconClick(v: View?) {
        UpLogUtils.uploadLog()
        val bundle = Bundle()
        // With no per-device results, the text falls back to failReason, which is empty when
        // several devices failed.
        if (configDevices == null) {
            bundle.putString(
                "code", "云米用户id：" + MimemexUserManager.getUser(ActivityUtils.getTopActivity())?.userId + "\n" +
                        "App版本(Android)：" + AppUtil.getVersionName(ActivityUtils.getTopActivity()) + "\n" +
                        "配网错误：\n" + failReason
            )
        } else {
            var errorReason = "产品model："
            // An empty but non-null configDevices falls through to devices, each listed with the
            // same page-wide errorCode.
            if (!configDevices.isNullOrEmpty()) {
                configDevices?.let {
                    for (info in it) {
                        // Each device shows its own code converted by errorCodeToStr.
                        errorReason += "\n" + info.commonDevice.model + " 错误码： " +
                                DeviceConnectError.errorCodeToStr(info.errorCode)
                    }
                }
            } else {
                devices?.let {
                    for (model in it) {
                        errorReason += "\n" + model.model + " 错误码： " +
                                errorCode
                    }
                }
            }

            bundle.putString(
                "code", "云米用户id：" + MimemexUserManager.getUser(ActivityUtils.getTopActivity())?.userId + "\n" +
                        "App版本(Android)：" + AppUtil.getVersionName(ActivityUtils.getTopActivity()) + "\n" +
                        "配网错误：\n" + errorReason
            )
        }
        RouterUtil.navigation(
            "/app/CustomerServiceActivity",
            bundle
        )
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netallfailpage_feeback", null,
            MParams().add("source", 1)
                .add(
                    "net_source",
                    netSource
                )
                .add(
                    "allfail_model_mac_did",
                    staticsArray
                ).json
        )
    }

    /**
     * Sub-device failures go back to the gateway's sub-device connection using the first device as
     * the gateway; every other failure closes the earlier setup pages and, for a single device,
     * restarts from its reset guide.
     */
    private fun tryAgain(isSubDeviceFail: Boolean) {
        if (isSubDeviceFail) {//子设备配网失败，关联
            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_gatewaypage_searchfail_add",
                null,
                null
            )
            val devices: ArrayList<ConfigModel>? = devices
            // Without a device there is no gateway to rebuild, so the page only closes.
            if (devices == null || devices.isEmpty()) {
                finish()
            } else {
                val gateway = ZigBeeGateway()
                val model = devices[0]
                gateway.model = model.model
                gateway.mac = model.mac
                gateway.did = model.did
                gateway.name = model.proName
                gateway.roomName = model.room
                gateway.modelImgUrl = model.image
                // The page finishes only when startGoMultiSubConnect invokes its callback.
                ConnectDeviceUtils.startGoMultiSubConnect(gateway) { finish() }
            }
        } else {
            // Source 1000 logs a different event and sends staticsArray under "model" instead of
            // the net_source and device keys.
            if (fromSource == 1000) {
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_searchfailpage_netagain",
                    null,
                    MParams().add("model", staticsArray).json
                )
            } else {
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_netallfailpage_netagain", null,
                    MParams().add("net_source", netSource).add(
                        "allfail_model_mac_did",
                        staticsArray
                    ).json
                )
            }
            val devices = devices
            if (!devices.isNullOrEmpty()) {
                // A null model on the first device skips the cleanup and reset jump, leaving only
                // finish below.
                devices[0]?.model?.let { model ->
                    ActivityUtils.finishActivity(DeviceAddResetActivity::class.java)
                    ActivityUtils.finishActivity(ConnectWiFiBleDeviceInputActivity::class.java)
                    ActivityUtils.finishActivity(ScanNearByActivity::class.java)
                    ActivityUtils.finishActivity(GateWayChooseActivity::class.java)
                    ActivityUtils.finishActivity(DeviceConfigingActivity::class.java)

                    // With several devices there is no single model to reset, so the page closes
                    // after the cleanup; this return leaves tryAgain itself.
                    if (this.devices != null && this.devices!!.size > 1) {
                        finish()
                        return
                    }
                    // Maps the first device's model to its IoT model so the reset guide can be
                    // opened for it with netSource.
                    val iotModel: IotModel = DeviceTypeData.getIotModel(model)
                    val deviceAddInfo: DeviceAddInfo =
                        ConnectDeviceUtils.modelToDeviceAddInfo(iotModel)
                    ConnectDeviceUtils.jumpDeviceReset(netSource, deviceAddInfo)
                }
            }
            // Reached after the reset jump as well, so this page never stays on the stack after a
            // retry.
            finish()
        }
    }

    /**
     * Sets the generic failure title, then for at most one device refines it from errorCode and
     * fills failReason. With several devices it returns early, so neither failReason nor the show
     * statistics are written.
     */
    private fun showErrorTitle() {
        binding.layoutTop.progressView.text =
            getString(R.string.connect_fail_error_title_fail)
        var isAdded = false
        var models = 0
        val deviceList = devices
        if (deviceList != null) {
            if (deviceList.isNotEmpty()) {
                models = deviceList.size
            }
        }
        if (models > 1) {
            return
        }
        // The code part is tried first against 1 to 5; only when none matches does codeHandle use
        // the type together with the code.
        val type = DeviceConnectError.getErrorType(errorCode)
        val code = DeviceConnectError.getErrorCode(errorCode)
        val errorStr = DeviceConnectError.errorCodeToStr(errorCode)
        val model =
            if (devices.isNullOrEmpty()) "" else devices!![0]?.model
        // For errorCode -2 the reason uses a generic config-failed string instead of the converted
        // code; the model is empty when no device came in.
        failReason = getString(R.string.device_connect_tip_failed_info) +
                (if (errorCode != -2) errorStr else getString(R.string.device_connect_tip_device_config_failed)) +
                "\n" +
                getString(R.string.device_connect_tip_product_model) +
                model
        when (code) {
            1 -> {
                binding.layoutTop.progressView.text =
                    getString(R.string.connect_fail_error_title_device_not_found)
                isAdded = true
            }
            2 -> {
                binding.layoutTop.progressView.text =
                    getString(R.string.connect_fail_error_title_sdk_fail)
                isAdded = true
            }
            3 -> {
                binding.layoutTop.progressView.text =
                    getString(R.string.connect_fail_exception_tip)
                isAdded = true
            }
            4 -> {
                binding.layoutTop.progressView.text =
                    getString(R.string.connect_fail_error_title_connect_wifi_fail)
                isAdded = true
            }
            5 -> {
                binding.layoutTop.progressView.text =
                    getString(R.string.connect_fail_error_title_config_data_invalid)
                isAdded = true
            }
        }
        if (!isAdded) {
            // Codes not covered by codeHandle keep the generic title set at the top.
            codeHandle(type, code)
        }
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_netallfailpage", null,
            MParams().add("net_source", netSource).add(
                "allfail_model_mac_did",
                staticsArray
            ).add("fail_code", errorStr).json
        )
    }

    /**
     * Counts devices, or configDevices when devices is null or empty; e.g. three devices fill 3
     * into the retry tip, while zero keeps the tip hidden.
     */
    private fun showErrorCountTip() {
        var count = 0
        val deviceList = devices
        if (!deviceList.isNullOrEmpty()) {
            count = deviceList.size
        } else {
            val list = configDevices
            if (null != list) {
                count = list.size
            }
        }
        if (count > 0) {
            binding.layoutTop.tvNetworkingTips.visibility = View.VISIBLE
            binding.layoutTop.tvNetworkingTips.text = String.format(
                getString(R.string.connect_fail_retry_tips_for_somedevices),
                count
            )
        }

    }

    // Shows the title matching the parsed error type and code, returns false if none matches
    private fun codeHandle(parseType: Int, parseCode: Int): Boolean {
        // Type 1 covers codes 101 to 108; types 2 to 5 and 15 share the 201 to 225 and 300 to 302
        // table; type 9 covers 401 to 406; types 12 and 13 reuse 301 and 302 with different titles
        // than the shared table.
        when (parseType) {
            1 -> {
                when (parseCode) {
                    101, 102, 104, 105, 106, 107 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_data_exception)
                    103 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_bind_by_other)
                    108 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_poll_device_bind_result_timeout)
                    else -> return false
                }
                return true
            }
            2, 3, 4, 5, 15 -> {
                when (parseCode) {
                    201 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_bluetooth_connect_fail)
                    202 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_blue_data_error)
                    203 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_blue_disconnect)
                    204 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_bluetooth_unable)
                    205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_data_exception)
                    216 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_connect_wifi_fail)
                    217 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_wifi_pwd_error)
                    218 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_router_network_exception)
                    219 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_5g_wifi)
                    220 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_search_device_timeout)
                    221, 222 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_data_exception)
                    223, 224 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_data_exception)
                    225 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_search_wifi_failed)
                    300 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_get_device_state_fail)
                    301 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_get_userinfo_failed)
                    302 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_get_device_state_fail)
                    else -> return false
                }
                return true
            }
            9 -> {
                when (parseCode) {
                    401 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_generate_qrcode_fail)
                    402 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_network_connection_exception)
                    403 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_get_token_fail)
                    404 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_info_authorization_fail)
                    405 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_config_data_invalid)
                    406 -> binding.layoutTop.progressView.text =
                        getString(R.string.config_network_bind_failed)
                    else -> return false
                }
                return true
            }
            12, 13 -> {
                when (parseCode) {
                    301 -> binding.layoutTop.progressView.text =
                        getString(R.string.connect_fail_error_title_send_command_fail)
                    302 -> binding.layoutTop.progressView.text =
                        getString(R.string.device_connect_tip_get_devce_data_timeout)
                    else -> return false
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Type 6 makes the first tip open a new search when tapped; type 7 has no click action in the
     * list.
     */
    private fun addZigbeeError() {
        items.add(
            ConfigErrorItemData(
                6,
                getString(R.string.device_connect_tip_ensure_subdevice_reset),
                getString(R.string.device_connect_tip_reset_method)
            )
        )
        items.add(
            ConfigErrorItemData(
                7,
                getString(R.string.device_connect_tip_subdevice_near_router)
            )
        )
    }

    /**
     * Built without a type, so this tip has no click action.
     */
    private fun addBleDeviceError() {
        items.add(ConfigErrorItemData(getString(R.string.connect_fail_error_bluetooth_tip)))
    }

    /**
     * Type 1 opens the password dialog when tapped; the nearby tip uses -1 and only informs.
     */
    private fun addWiFiDeviceError() {
        items.add(
            ConfigErrorItemData(
                1, getString(
                    R.string.connect_wifiinput_pls_makesure_wifi_pwd_correct
                ),
                getString(R.string.connect_fail_to_change_wifi_pwd)
            )
        )
        items.add(
            ConfigErrorItemData(
                -1,
                getString(R.string.confirm_wifi_nearby_tip)
            )
        )
    }


    /**
     * Appended after every other group, so these two tips always close the list.
     */
    private fun addBaseError() {
        items.add(ConfigErrorItemData(getString(R.string.connect_fail_error_retry_after_reboot_device)))
        items.add(ConfigErrorItemData(getString(R.string.connect_fail_error_feedback_if_retry_fail)))
    }

    override fun onBackPressed() {
        closePage()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Back press and the title's left icon both end here, finishing the input, configuring and
     * gateway selection pages before this one.
     */
    private fun closePage() {
        ActivityUtils.finishActivity(ConnectWiFiBleDeviceInputActivity::class.java)
        ActivityUtils.finishActivity(DeviceConfigingActivity::class.java)
        ActivityUtils.finishActivity(GateWayChooseActivity::class.java)
        finish()
    }

    private fun showChangeWiFiPwdDialog() {
        val dialog = EditWifiPwdDialog(
            this,
            wiFiInfo?.ssid ?: "",
            getString(R.string.connect_fail_to_change_wifi_pwd),
            null,
            getString(R.string.re_enter_password),
            EditWiFiPwdType.MANUAL_EDIT_FAIL
        )
        dialog.setCallback(object : EditWifiPwdDialog.EditCallback {
            // Saves the password under the dialog's Wi-Fi name and on wiFiInfo, then reconnects
            // only the first entry of configDevices with progress one step back. With no such
            // entry the page stays open and only the saved password changes.
            override fun onConfirm(newPwd: String) {
                PwdHandle.savePwdAll(dialog.wifiName, newPwd)
                wiFiInfo?.pwd = newPwd
                configDevices?.let {
                    it.ifEmpty { null }?.let {
                        it[0]?.let { deviceInfo ->
                            ConnectDeviceUtils.goConnectDevice(
                                wiFiInfo, wiFiExtras, 1,
                                arrayListOf(deviceInfo.commonDevice),
                                curProgress = curProgress - 1, progressMax = progressMax
                            )
                            finish()
                            // Leaves onConfirm right after finish, so nothing else runs on this
                            // closed page.
                            return
                        }
                    }
                }
            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }

    companion object {
        private const val TAG = "NetworkConnectFailActivity"
    }
}
