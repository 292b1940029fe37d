/*
 * Drives the device network-configuration screen: it reads Wi‑Fi, gateway and scanned-device data
 * from the launch Bundle, hands the devices to the ViotSDK configure process and turns the SDK's
 * progress callbacks into view updates, success redirects or failure pages. initExtra must run
 * before config, because it supplies the Handler used for delayed results, fills multiDevices and
 * decides between single and multi mode. In single-device mode a ConfigDeviceCounter drives a
 * percentage display whose range is narrowed as SDK progress passes each step, and a counter value
 * of 100 is treated as failure. Multi-device mode forwards the SDK lists to the view. For Wi‑Fi AP
 * devices, success also waits on a token lookup, a LinkVisual login and an iotId upload before the
 * redirect.
 */
package com.mimemex.module_device.presenter

import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.iot.api.IConfigListener
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.getType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.mesh.MeshManager
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ConfigDevice
import com.mimemex.module_device.data.entity.LVDeviceInfo
import com.mimemex.module_device.data.enums.SingleDeviceConfigStep
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.device.tools.ConfigDeviceCounter
import com.mimemex.module_device.manager.NetworkConnectHelper
import com.mimemex.module_device.presenter.contract.DeviceConfigureContract
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.module_device.util.ErrorCodeHandleUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import java.util.concurrent.TimeUnit

class DeviceConfiguringPresenter : DeviceConfigureContract.IPresenter {
    /**
     * Set by subscribe; every view call is null-safe, so view updates made before subscribe are
     * dropped.
     */
    private var pView: DeviceConfigureContract.IView? = null
    private var wiFiInfo: WiFiInfo? = null
    private var wiFiExtras: List<WiFiExtraInfo>? = null
    /**
     * Read from extras "net_source" (default 0) and attached to every statistics event and to the
     * failure page.
     */
    private var netSource: Int = 0
    /**
     * Passed to the success redirect and to the initExtra callback.
     */
    private var sourceType: Int = 0
    /**
     * Supplied by initExtra and used only by delayPostConfigResult; while it is null, delayed
     * success and failure callbacks never run.
     */
    private var handler: Handler? = null
    /**
     * Created only in single-device mode; onStopConfig nulls it, after which every counter call is
     * a no-op.
     */
    internal var configCounter: ConfigDeviceCounter? = null

    /**
     * 是否为多个设备配网
     * 多个设备配网，无计时器。单个设备配网，有计时器
     */
    private var isMultiBleDevices = false
    /**
     * Disposed on unsubscribe, on multi-device finish, on failure and on stop.
     */
    var timerDisposable: Disposable? = null
    private var wifiMac: String? = null
    /**
     * Gateway config from "gatewayInfo"; it is passed to the SDK through setMeshBean only when
     * present.
     */
    private var meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null
    /**
     * One ConfigDevice per scanned device, in Bundle order; index 0 is the device used in
     * single-device mode.
     */
    private val multiDevices = ArrayList<ConfigDevice>()
    /**
     * A value of -1 means the caller passed no outer progress; both values are forwarded to the
     * success and failure pages.
     */
    private var progressMax: Int = -1
    private var curProgress: Int = -1
    /**
     * 统计上报用的设备型号列表
     */
    private val jsonArray = JSONArray()

    /**
     * Step codes passed to showStepProgress; FAIL is -1 and the others rise from 0 to 4 in
     * configuration order.
     */
    companion object {
        const val STEP_DEVICE_NONE = 0
        const val STEP_DEVICE_FIND = 1
        const val STEP_DEVICE_REGISTER = 2
        const val STEP_DEVICE_BIND = 3
        const val STEP_DEVICE_INIT = 4
        const val STEP_DEVICE_FAIL = -1
        private const val TAG = "DeviceConfiguringPresenter"
    }

    override fun getWiFiName(): String{
        // Returns an empty string when no Wi‑Fi info was passed.
        return wiFiInfo?.ssid ?: ""
    }

    /**
     * Returns 1 in multi mode or for a single MESH_BLE device, and 5 otherwise, including when no
     * devices were loaded; for example, one WIFI_AP device gives 5.
     */
    override fun getPhoneDistance(): Int {
        return when {
            isMultiBleDevices -> 1
            multiDevices.isEmpty() -> 5
            multiDevices[0].configInfo?.commonDevice?.connectType == ConnectType.MESH_BLE -> 1
            else -> 5
        }
    }

    override fun getCurProgress(): Int? {
        return curProgress
    }

    override fun getProgressMax(): Int? {
        return progressMax
    }

    /**
     * Hands the successful models and the outer progress to the success page, then asks the view
     * to close its other pages.
     */
    override fun successDevicePageRedirect(configDevices: List<ConfigModel>) {
        ConnectDeviceUtils.connectSuccess(
            sourceType,
            configDevices,
            curProgress = curProgress,
            progressMax = progressMax
        )
        pView?.closeOtherPage()
    }

    override fun subscribe(view: DeviceConfigureContract.IView) {
        pView = view
    }

    /**
     * Disposes the timer and stops the SDK; an exception from stopConfigure is only logged, so
     * teardown goes on.
     */
    override fun unSubscribe() {
        timerDisposable?.dispose()
        try {
            ViotSDK.getInstance().stopConfigure()
        } catch (e: Exception) {
            VAppLog.e(TAG,e.message)
        }
    }

    /**
     * Stores the handler, loads all extras, builds multiDevices, reports the mode to callBack and,
     * in single mode, creates the counter. With a null Bundle nothing is loaded, the callback is
     * skipped and only the show statistic is written.
     */
    fun initExtra(handler: Handler, extras: Bundle?, callBack: ((Boolean, ArrayList<ConfigDevice>, Int, Int) -> Unit)?) {
        this.handler = handler
        extras?.apply {
            progressMax = extras.getInt("progressMax", -1)
            curProgress = extras.getInt("curProgress", -1)
            if (curProgress > 0) {
                // Pre-increments curProgress, so the stored value advances too: extras with
                // curProgress 2 and progressMax 4 show 3 of 4, and 3 is what later pages receive.
                pView?.initProgressView(++curProgress, progressMax)
            }
            wifiMac = getString("bssid")
            wiFiInfo = getSerializable("wifiInfo") as? WiFiInfo
            wiFiExtras = getSerializable("wifiExtraInfo") as? List<WiFiExtraInfo>
            netSource = getInt("net_source", 0)
            sourceType = getInt("source_type", 0)
            // API 33 has a typed getSerializable; older versions cast the untyped result, which is
            // null when the key is absent.
            meshInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("gatewayInfo", MeshInfo.ResultBean.DeviceMeshConfigsBean::class.java)
            } else {
                getSerializable("gatewayInfo") as MeshInfo.ResultBean.DeviceMeshConfigsBean?
            }
            // Same version split, here for the parcelable device list.
            val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList("con.renmelio.water.abstract.device", ScanCommonDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<ScanCommonDevice>("con.renmelio.water.abstract.device")
            }
            // Each device gets a connect event, a ConfigDevice wrapper and a model entry in the
            // statistics array.
            if (!devices.isNullOrEmpty()) {
                for (device in devices) {
                    addEvent(device)
                    val configDevice = ConfigDevice(ConfigDeviceInfo(device))
                    multiDevices.add(configDevice)
                    jsonArray.put(MParams().add("model", device.model).json)
                }
            }
            // More than one device switches to multi mode, where no counter is created and
            // progress goes to updateSuccessBleDevices instead.
            isMultiBleDevices = multiDevices.size > 1
            callBack?.invoke(isMultiBleDevices, multiDevices, sourceType, netSource)
            if (!isMultiBleDevices) {
                configCounter = ConfigDeviceCounter().apply {

                    // Counter values are moved to the UI thread before they touch the view.
                    callback = {
                        ThreadUtils.runOnUiThread {
                            // A value of 100 or more is handled as a failure of the first device;
                            // a lower value is shown as a percent, so 42 shows "42%".
                            if (it >= 100) {
                                pView?.showStepProgress(STEP_DEVICE_FAIL)
                                delayPostConfigResult("", 1500, callback = Runnable {

                                    if (multiDevices.isNotEmpty()) {
                                        val device = multiDevices[0]
                                        val commonDevice = device.configInfo.commonDevice
                                        // genErrorCode builds both error codes from fixed numbers;
                                        // the device record carries one code and the failure page
                                        // receives the other.
                                        device.configInfo.errorCode =
                                            DeviceConnectError.genErrorCode(
                                                1,
                                                108
                                            )
                                        val model = ConfigModel().also { c ->
                                            c.model = commonDevice.model
                                            c.mac = commonDevice.mac
                                            c.connectType = commonDevice.connectType.type
                                            c.channelType = commonDevice.channelType.type
                                        }
                                        configFail(
                                            arrayListOf(model),
                                            arrayListOf(device.configInfo),
                                            ViotSDKErrorCode.VIOT_CODE_FAIL,
                                            DeviceConnectError.genErrorCode(
                                                3,
                                                220
                                            )
                                        )
                                    }
                                })
                            } else {
                                pView?.showPercentProgress("$it%")
                            }
                        }
                    }
                }
            }
        }
        // Written on every initExtra call; the model array is empty when no devices were passed.
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_netingpage",
            null, MParams()
                .add("net_source", netSource)
                .add(
                    "model",
                    jsonArray
                ).json
        )
    }

    /**
     * Skips ScanMiDevice and devices that need no Wi‑Fi info; for the rest it records the device
     * as current and logs an APP_WIFI_CONFIRM event with the SSID, or an empty SSID when it is
     * unknown.
     */
    private fun addEvent(device: ScanCommonDevice) {
        if (device is ScanMiDevice) return
        ConfigDeviceEventReport.instance.apply {
            if (device.needWifiInfo) {
                this.currentDevice = device
                this.addConnectEvent(
                    DeviceEventType.CommonEvent.APP_WIFI_CONFIRM.type,
                    getType(device),
                    MParams().add("ssid", wiFiInfo?.ssid ?: "").jsonString
                )
            }
        }
    }

    /**
     * Marks every device with the same MAC as retrying and clears its did; devices that don't
     * match stay unchanged.
     */
    fun updateConfigDevice(configDevice: ConfigDevice) {
        for (device in multiDevices) {
            if (device.configInfo.commonDevice.mac == configDevice.configInfo.commonDevice.mac) {
                device.configInfo.commonDevice.did = ""
                device.isInRetry = true
            }
        }
    }

    /**
     * With no devices loaded it shows a toast and closes. Otherwise, in single mode, it resets the
     * step display and starts the counter before the SDK starts, then passes all devices in list
     * order.
     */
    fun config() {
        if (multiDevices.isEmpty()) {
            pView?.toast(
                Utils.getApp()
                    .getString(R.string.device_connecting_tip_devices_empty)
            )
            pView?.close()
        } else {
            if (!isMultiBleDevices) {
                pView?.showStepProgress(STEP_DEVICE_NONE)
                startConfigCounter()
            }
            val list = ArrayList<ScanCommonDevice>()
            for (device in multiDevices) {
                list.add(device.configInfo.commonDevice)
            }
            configDevice(list)
        }
    }

    internal fun startConfigCounter() {
        // Counts up to one below SECOND_STEP.process, so the display stays in the first step range
        // until the SDK reports progress 20.
        configCounter?.start(SingleDeviceConfigStep.SECOND_STEP.process - 1)
    }

    private fun multiDeviceConfigStatus(configDeviceInfoList: List<ConfigDeviceInfo<ScanCommonDevice>>) {
        pView?.updateSuccessBleDevices(configDeviceInfoList.toMutableList())
    }

    /**
     * Looks only at the last entry: when it reaches 100, the timer is disposed and configEnd is
     * posted on the main thread one second later. The list is never empty here, because
     * onConfigure returns early on an empty list.
     */
    private fun checkConfigFinish(configDeviceInfoList: List<ConfigDeviceInfo<ScanCommonDevice>>) {
        val num = configDeviceInfoList.lastIndex
        val last = configDeviceInfoList[num]
        if (last.progress == 100) {
            timerDisposable?.dispose()
            Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext {
                    pView?.configEnd()
                }
                .subscribe()

        }
    }


    /**
     * Maps the single device's SDK progress to a step and a counter range: 0–19 none, 20–29 find,
     * 30–39 register, 40–99 bind, 100 success check. For example, progress 35 shows the register
     * step and lets the counter move only from THIRD_STEP.process to FORTH_STEP.process minus 1.
     * Values outside 0..100 change nothing.
     */
    private fun singleDeviceConfigStatus(configInfo: ConfigDeviceInfo<ScanCommonDevice>) {
        // On failure the counter is stopped, the fail step is shown at once, and the failure page
        // opens 1.5 s later with the SDK's errorCode.
        if (configInfo.status == ConfigDeviceStatus.FAIL) {
            VAppLog.d(TAG, "singleDeviceConfigStatus fail, $configInfo")
            val model = ConfigModel().also {
                val commonDevice = configInfo.commonDevice
                it.model = commonDevice.model
                it.mac = commonDevice.mac
                it.connectType = commonDevice.connectType.type
                it.channelType = commonDevice.channelType.type
            }
            configCounter?.stop()
            ThreadUtils.runOnUiThread {
                pView?.showStepProgress(STEP_DEVICE_FAIL)
                delayPostConfigResult("", 1500, callback = Runnable {
                    configFail(
                        arrayListOf(model),
                        arrayListOf(configInfo),
                        ViotSDKErrorCode.VIOT_CODE_FAIL,
                        configInfo.errorCode
                    )
                })
            }
        } else {
            val progress = configInfo.progress
            when {
                progress in 0..19 -> pView?.showStepProgress(STEP_DEVICE_NONE)
                progress in 20..29 -> {
                    pView?.showStepProgress(STEP_DEVICE_FIND)
                    configCounter?.setProgress(
                        SingleDeviceConfigStep.SECOND_STEP.process,
                        SingleDeviceConfigStep.THIRD_STEP.process - 1
                    )
                }
                progress in 30..39 -> {
                    pView?.showStepProgress(STEP_DEVICE_REGISTER)
                    configCounter?.setProgress(
                        SingleDeviceConfigStep.THIRD_STEP.process,
                        SingleDeviceConfigStep.FORTH_STEP.process - 1
                    )
                }
                progress in 40..99 -> {
                    pView?.showStepProgress(STEP_DEVICE_BIND)
                    configCounter?.setProgress(SingleDeviceConfigStep.FORTH_STEP.process)

                }
                // Builds a ConfigModel from the device and syncs it, then waits for
                // apConfigCheckComplete before showing success or failure on the UI thread.
                progress == 100 -> {
                    VAppLog.d(
                        TAG,
                        "apConfig--> did=${configInfo.commonDevice?.model ?: ""}, connectType=${configInfo.commonDevice?.connectType
                            ?: -1}"
                    )
                    val model = ConfigModel()
                    configInfo.commonDevice?.also {
                        model.proName = it.productName
                        model.model = it.model
                        model.mac = it.mac
                        model.did = it.did
                        model.connectType = it.connectType.type
                        model.image = it.icon
                    }
                    //型号一致时取单品类信息中的skuId
                    val deviceAddInfo = ScanDeviceHelper.instance.singleCategoryMeshInfo?.data?.let {
                        // A missing or mismatched single-category entry leaves skuId unset.
                        if (it.modelName == model.model) {
                            it
                        } else {
                            null
                        }
                    }
                    if (deviceAddInfo != null) {
                        model.skuId = deviceAddInfo.showSkuId
                    }
                    // The sync runs before the completion check, so it happens even if that check
                    // later fails.
                    NetworkConnectHelper.syncDeviceInfo2(configModelList = arrayListOf(model))
                    apConfigCheckComplete(model) { success ->
                        ThreadUtils.runOnUiThread {
                            // Stopping the counter here ends its percent updates whichever way the
                            // check ends.
                            configCounter?.stop()
                            if (success) {
                                pView?.showStepProgress(STEP_DEVICE_INIT)
                                pView?.showPercentProgress("100%")
                                delayPostConfigResult(
                                    "当前使用ap配网成功,did=${model.did}",
                                    1500,
                                    callback = Runnable {
                                        successDevicePageRedirect(arrayListOf(model))
                                    })
                            } else {
                                pView?.showStepProgress(STEP_DEVICE_FAIL)
                                delayPostConfigResult("", 1500, callback = Runnable {
                                    configFail(
                                        arrayListOf(model),
                                        arrayListOf(configInfo),
                                        ViotSDKErrorCode.VIOT_CODE_DATA_ERR,
                                        configInfo.errorCode
                                    )
                                })
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Non-AP devices succeed at once after the counter is stopped. For WIFI_AP, it waits 3 s, then
     * fetches device tokens with the user's access token (empty when there is no user) and retries
     * once. A non-empty token leads to a LinkVisual login if needed and then to
     * checkAliAuthAndUploadIotId; an empty token or a request error reports false.
     */
    private fun apConfigCheckComplete(configModel: ConfigModel, onNext: ((Boolean) -> Unit)?) {
        val did = configModel.did ?: ""
        if (configModel.connectType == ConnectType.WIFI_AP.type) {
            VAppLog.d(TAG, "apConfig--> CONNECT_TYPE_WIFI_ALI")
            var token = ""
            val user = MimemexUserManager.getUser(Utils.getApp())
            user?.run {
                token = access_token ?: ""
            }
            Observable.timer(3, TimeUnit.SECONDS)
                .flatMap { ConfigNetWorkService.getTokensByDeviceId(token, did) }
                .retry(1)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe({ info ->
                    VAppLog.d(TAG, "viot_ap_ali $info")
                    val callback: (Boolean) -> Unit = { result ->
                        VAppLog.d(TAG, "viot_ap_ali callback $result")
                        onNext?.invoke(result)
                    }
                    info?.token?.takeIf { it.isNotEmpty() }?.also {
                        val instance = LinkVisualManager.getInstance()
                        // Only an uninitialized manager is initialized, configured with the user's
                        // access token and logged in; an already initialized manager goes straight
                        // to the auth check.
                        if (!instance.isInit) {
                            instance.init()
                            val config = LinkVisualConfig.Builder().setToken(token).build()
                            instance.config = config
                            instance.initProcess(TerminalEnum.ALI)
                            instance.login(object : LinkVisualWrapper<String>() {
                                override fun onNext(t: String) {
                                    super.onNext(t)
                                    checkAliAuthAndUploadIotId(info, token, callback)
                                }

                                // A login error reports false, so the single-device flow shows the
                                // failure page.
                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    VAppLog.d(TAG, "viot_ap_ali login error, ${e?.message}")
                                    callback(false)
                                }
                            })
                        } else {
                            checkAliAuthAndUploadIotId(info, token, callback)
                        }
                    }
                        ?: callback(false)
                }, {
                    VAppLog.d(TAG, "viot_ap_ali error, ${it.message}")
                    onNext?.invoke(false)
                })
        } else {
            configCounter?.stop()
            onNext?.invoke(true)
        }
    }

    /**
     * Shows the tip at once and runs callback on the handler after delayTime ms; nothing runs if
     * no handler was set.
     */
    private fun delayPostConfigResult(
        configTip: String,
        delayTime: Long = 1000,
        callback: Runnable
    ) {
        VAppLog.d(TAG, "delayPostConfigResult, delayTime=$delayTime")
        pView?.configTips(configTip)
        handler?.postDelayed(callback, delayTime)
    }

    /**
     * Starts discovery with the device token. Only code 100 with non-empty data leads to uploading
     * that data as the iotId for the device's did, and success also needs an upload response code
     * of 100. Every other path, including upload errors, reports false.
     */
    internal fun checkAliAuthAndUploadIotId(
        info: LVDeviceInfo,
        accessToken: String,
        callback: ((Boolean) -> Unit)?
    ) {
        val aliManager = MeshManager.getInstance().aliManager
        aliManager.startDiscovered(
            info.token, 1
        ) { code: Int, data: String ->
            VAppLog.d(
                TAG,
                "viot_ap_ali bind, code=$code, data=$data"
            )
            if (code == 100 && data.isNotEmpty()) {
                ConfigNetWorkService.uploadIotId(accessToken, info.did, data)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe({ res ->
                        VAppLog.d(
                            TAG,
                            "viot_ap_ali uploadIotId code=" + res.code
                        )
                        callback?.invoke(res.code == 100)
                    }, {
                        VAppLog.d(
                            TAG,
                            "viot_ap_ali uploadIotId fail, ${it.message}"
                        )
                        callback?.invoke(false)
                    })

            } else {
                callback?.invoke(false)
            }
        }
    }

    /**
     * 配网
     * @param devices
     */
    fun configDevice(
        devices: List<ScanCommonDevice>
    ) {
        //检查家庭ID
        if (VIotConfigManager.INSTANCE.platform.supportFamily) {
            // The family ID is uploaded first, and only when the platform supports families.
            FamilyUtils.uploadFamilyId()
        }
        // Routes SDK callbacks: multi mode updates the device list and checks for completion,
        // while single mode handles only the first entry; empty lists are ignored.
        val statusListener = object : IConfigListener {
            override fun <T : ScanCommonDevice> onConfigure(configDeviceInfoList: List<ConfigDeviceInfo<T>>) {
                VAppLog.d(
                    TAG,
                    "onConfigure $configDeviceInfoList thread: ${Thread.currentThread().name}"
                )
                if (configDeviceInfoList.isEmpty()) {
                    return
                }
                if (isMultiBleDevices) {
                    multiDeviceConfigStatus(configDeviceInfoList as List<ConfigDeviceInfo<ScanCommonDevice>>)
                    checkConfigFinish(configDeviceInfoList as List<ConfigDeviceInfo<ScanCommonDevice>>)
                } else {
                    singleDeviceConfigStatus(configDeviceInfoList[0] as ConfigDeviceInfo<ScanCommonDevice>)
                }
            }

            /**
             * 是否拦截设备配网失败
             */
            override fun checkInterceptConfig(errorCode: Int): Boolean {
                return isWiFiPwdError(errorCode)
            }

            // Pauses the counter while the view asks the user; a retry restarts it from the first
            // step range, otherwise it resumes, and the choice is passed back to the SDK. With no
            // view subscribed, nothing happens and the SDK listener is never invoked.
            override fun onIntercept(listener: (isRetry: Boolean) -> Unit) {
                pView?.let { view ->
                    configCounter?.pause()
                    view.onIntercept { isRetry ->
                        if (isRetry) {
                            startConfigCounter()
                        } else {
                            configCounter?.resume()
                        }
                        listener?.invoke(isRetry)
                    }
                }
            }

        }
        // Any running configuration is stopped first; mesh, Wi‑Fi and non-empty Wi‑Fi extras are
        // set only when present, all before startConfigure receives the devices.
        ViotSDK.getInstance().apply {
            stopConfigure()
            addConfigListener(statusListener)
            meshInfo?.also {
                setMeshBean(it)
            }
            wiFiInfo?.also {
                setWifiInfo(it)
            }
            wiFiExtras?.also {
                if (it.isNotEmpty()) {
                    this.setWifiExtras(it)
                }
            }
            startConfigure(devices)
        }

    }

    /**
     * True only when ErrorCodeHandleUtils.handleError maps the code to 1.
     */
    fun isWiFiPwdError(errorCode: Int): Boolean {
        return ErrorCodeHandleUtils.handleError(errorCode) == 1
    }

    /**
     * Pauses only the SDK; the counter is not paused here.
     */
    fun onPauseConfig() {
        ViotSDK.getInstance().pauseConfigure()
    }

    fun onResumeConfig() {
        ViotSDK.getInstance().resumeConfigure()
    }

    /**
     * Stops and drops the counter, so later counter calls do nothing, then disposes the timer and
     * stops the SDK.
     */
    fun onStopConfig() {
        configCounter?.stop()
        configCounter = null
        timerDisposable.disposeSafely()
        ViotSDK.getInstance().stopConfigure()
    }

    /**
     * Disposes the timer and closes this page and the other pages before opening the failure page
     * with the outer progress and the Wi‑Fi info.
     */
    fun configFail(
        models: ArrayList<ConfigModel>,
        configDevices: ArrayList<ConfigDeviceInfo<ScanCommonDevice>>,
        code: ViotSDKErrorCode,
        errorCode: Int
    ) {
        timerDisposable?.dispose()
        pView?.closeOtherPage()
        pView?.close()
        ConnectDeviceUtils.goConnectFail(
            1001,
            netSource,
            models,
            configDevices,
            code,
            errorCode,
            wiFiInfo,
            curProgress = curProgress,
            progressMax = progressMax
        )
    }


    /**
     * Back-button click statistic, with the same net_source and model array as the page-show
     * event.
     */
    fun leftIconStatics() {
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netingpage_back",
            null, MParams()
                .add("net_source", netSource)
                .add(
                    "model",
                    jsonArray
                ).json
        )
    }

    /**
     * Statistic for confirming the back action, with the same parameters.
     */
    fun leftIconConfirmStatics() {
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netingpage_backsure",
            null, MParams()
                .add("net_source", netSource)
                .add(
                    "model",
                    jsonArray
                ).json
        )
    }


}
