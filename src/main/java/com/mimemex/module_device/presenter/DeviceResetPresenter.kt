/*
 * Drives the device reset page. It loads the product being added from the launching intent or the
 * product cache, writes page-show statistics and fetches the reset-page content. For scan-based
 * products it also runs a device scan through ScanDeviceHelper alongside a one-second timer. Call
 * subscribe first, then initData; startSearch begins scanning, and unSubscribe stops the scan, the
 * timer and the listener. Scan results collect in scanDevice under lockObj and are checked against
 * the target by MAC or by model. The first match stops the scan and hands the device to
 * ConnectDeviceUtils. scanType is shared between the timer and the result checks, and decides when
 * other nearby devices are offered.
 */
package com.mimemex.module_device.presenter

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.lib_base.extend.checkEmpty
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.enums.ConnectDeviceStep
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.presenter.contract.DeviceResetContract
import com.mimemex.module_device.util.ConnectDeviceUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 描述：设备重置的逻辑部分
 */
class DeviceResetPresenter : DeviceResetContract.IPresenter {
    /**
     * Stays -1 until loadData takes the progress branch, which sets it to
     * ConnectDeviceStep.MANUAL_STEP.step and sets curProgress to 1. Both values are later passed
     * to connectOneDevice when a device is found.
     */
    var progressMax = -1
    var curProgress = -1
    private var mView: DeviceResetContract.IView? = null

    /**
     * Read from the "net_source" extra, defaulting to 1, and sent both in statistics and to
     * connectOneDevice.
     */
    var netSource = 0

    /**
     * When deviceMac is non-empty, scanned devices are matched by MAC ignoring case; otherwise
     * they are matched by model through findDevice.
     */
    private var deviceMac: String? = null
    private var model: String? = null

    lateinit var mDeviceAddInfo: DeviceAddInfo //当前配网model 配网网络信息

    /**
     *   secondCategoryDevices  配网列表中同类的设备信息
     */
    private val secondCategoryDevices = mutableListOf<DeviceAddInfo>()
    /**
     * Holds every device reported in the current scan; it is cleared on each startScan, on a match
     * and in unSubscribe. It is guarded by lockObj because the scan callback and the timer both
     * read it.
     */
    private val scanDevice = mutableSetOf<ScanCommonDevice>()

    override fun subscribe(view: DeviceResetContract.IView) {
        mView = view
    }

    /**
     * Scanning stops and the listener is unregistered and nulled, so a later startScan registers a
     * fresh one. eventDevices is cleared so that a new session reports scan events again.
     */
    override fun unSubscribe() {
        scanDevice.clear()
        eventDevices.clear()
        scanTimeDisposable.disposeSafely()
        findProductDisposable.disposeSafely()
        ScanDeviceHelper.getInstance().stopScan()
        scanListener?.let {
            ScanDeviceHelper.getInstance().removeScanDeviceListener(it)
            scanListener = null
        }
    }

    /**
     * Must run before startSearch or clickNext, because both read mDeviceAddInfo, which is
     * lateinit and assigned only here, possibly inside an asynchronous callback.
     */
    override fun initData(intent: Intent) {
        netSource = intent.getIntExtra("net_source", 1)

        //初始化同类设备列表
        val mSecondCategoryDevices = intent.getSerializableExtra("secondCategoryDevices")
        // The extra is used only when it is a non-empty list; its elements are cast unchecked to
        // DeviceAddInfo.
        if (mSecondCategoryDevices is MutableList<*> && mSecondCategoryDevices.isNotEmpty()) {
            secondCategoryDevices.addAll(mSecondCategoryDevices as Collection<DeviceAddInfo>)
        }

        this.deviceMac = intent.getStringExtra("mac")
        this.model = intent.getStringExtra("model")

        // A DeviceAddInfo passed in the intent takes priority. Otherwise the product is looked up
        // by the "model" extra, and a blank DeviceAddInfo is used when no entry exists.
        val deviceAddInfo = intent.getSerializableExtra("deviceAddInfo") as? DeviceAddInfo
        if (deviceAddInfo != null) {
            mDeviceAddInfo = deviceAddInfo
            //获取页面数据展示
            loadData()
        } else {
            val data = DeviceProductManager.getModelList()
            if (data == null || data.isEmpty()) {
                // When the cache is empty, products are fetched first and loadData runs only
                // inside the callback, so page data appears after the fetch completes.
                DeviceProductManager.getProductsNet {
                    mDeviceAddInfo = data?.get(model) ?: DeviceAddInfo()
                    //获取页面数据展示
                    loadData()
                }
            } else {
                mDeviceAddInfo = data.get(model) ?: DeviceAddInfo()
                //获取页面数据展示
                loadData()
            }
        }
    }

    /**
     * Chooses the layout from connectType. QR-code, OTHER and ZIGBEE products get the OTHER view
     * with no step progress. All other types get step progress and, when needed, the same-category
     * list used later to filter nearby devices.
     */
    private fun loadData() {
        val modelName = if (mDeviceAddInfo != null)
            mDeviceAddInfo!!.modelName
        else
            model
        // The model is nested as a JSON string, so the payload holds source plus a model field
        // whose value is the text of {"model": modelName}.
        val json = MParams().add("source", netSource)
            .add("model", MParams().add("model", modelName).json.toString()).json
        //获取扫描更新页需要的数据
        findProductV2()
        if (mDeviceAddInfo.connectType == ConnectType.SCAN_QR_CODE.type
            || mDeviceAddInfo.connectType == ConnectType.OTHER.type
            || mDeviceAddInfo.connectType == ConnectType.ZIGBEE.type
        ) {
            StatisticsUtil2.writeShowStatistics("show_devpub_netdevpage_resetdevpage", json)
            mView?.let {
                scanType = ViewType.OTHER
                it.updateResetView(scanType)
            }
        } else {
            StatisticsUtil2.writeShowStatistics("show_devpub_resetdevpage_ble", json)
            if (mDeviceAddInfo.connectType != ConnectType.ZIGBEE.type) {
                progressMax = ConnectDeviceStep.MANUAL_STEP.step
                curProgress = 1
                mView?.initProgress(progressMax, curProgress)
            }
            //需要刷新的情况
            if (!VIotConfigManager.INSTANCE.isThirdPlatform && secondCategoryDevices.isEmpty()) {
                // Filled only outside third-party platform mode, and only when the intent did not
                // already supply the list.
                deviceListHandle()
            }
        }
    }

    private fun findProductV2() {
        val app = Utils.getApp()
        val user = MimemexUserManager.getUser(app)
        // Without a logged-in user the reset-page content is not requested; only a toast is shown.
        if (user == null) {
            ToastUtils.showShort(app.getString(R.string.common_login_and_try_again))
            return
        }
        // The subscription is kept in findProductDisposable so unSubscribe can cancel a pending
        // request; a failure only shows a toast.
        val accessToken = user.access_token
        //获取扫描更新页需要的数据
        ConfigNetWorkService.findProductV2(accessToken, mDeviceAddInfo.modelName)
            .doOnSubscribe { findProductDisposable = it }
            .subscribe({ deviceAddResetInfo ->
                mView?.updateFindProduct(deviceAddResetInfo)}, {
                ToastUtils.showShort(app.getString(R.string.common_fetch_data_error))
            })
    }

    /**
     * 是否需要刷新数据
     */
    private fun deviceListHandle() {
        //获取数据源
        val deviceList = DeviceProductManager.getDeviceList()
        // Falls back to a network fetch when the cached list is null or empty, and fillData then
        // runs in that callback.
        if (deviceList == null || deviceList.isEmpty()) {
            DeviceProductManager.getProductsNet { datas -> fillData(datas) }
        } else {
            fillData(deviceList)
        }
    }

    /**
     * 匹配当前设备信息
     */
    private fun fillData(datas: List<SortDeviceAddInfo>) {
        // Walks each catalog, then each product group, then each product. When a product in a
        // group carries the target model name, the whole group's productInfoList is appended. For
        // example, a group holding A, B and C with target B adds all three; the group is appended
        // once for each matching entry.
        datas.forEach { sortDeviceAddInfo ->
            if (mDeviceAddInfo.catalogName == sortDeviceAddInfo.catalogName) {
                sortDeviceAddInfo.productList.forEach { deviceTypeBean ->
                    deviceTypeBean.productInfoList.forEach { deviceAddInfo ->
                        if (deviceAddInfo.modelName == mDeviceAddInfo.modelName) {
                            secondCategoryDevices.addAll(deviceTypeBean.productInfoList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the scan callback and the timer; checkFindDevice takes it again while it is
     * already held, which JVM monitors allow.
     */
    private val lockObj = Any()//多线程锁
    /**
     * 开始扫描
     */
    private fun startScan() {
        scanDevice.clear()
        // Cancels any earlier timer so a restarted search counts from zero.
        scanTimeDisposable.disposeSafely()
        //防重复开启扫描
        ScanDeviceHelper.getInstance().stopScan()
        mView?.let {
            scanType = ViewType.SCAN_NORMAL
            it.updateResetView(scanType)
        }
        // The listener is created and registered only once per subscription; unSubscribe nulls it
        // so the next scan registers again.
        if (scanListener == null) {
            scanListener = object : ScanDeviceCallback {
                override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
                    VAppLog.d(
                        TAG,
                        "didScanDevices size=" + devices.size + ", threadName=" + Thread.currentThread().name
                    )
                    // Each batch is merged into the accumulated set and the whole set is
                    // rechecked, so devices seen in earlier batches are tested again.
                    synchronized(lockObj) {
                        scanDevice.addAll(devices)
                        checkFindDevice(scanDevice)
                    }
                }

                override fun scanFinish() {
                    VAppLog.d(TAG, "scanDeviceFinish")
                }

            }
            scanListener?.let { ScanDeviceHelper.getInstance().addScanDeviceListener(it) }
        }
        ScanDeviceHelper.getInstance().startScan2()

        //计时30秒没有扫描到 过滤状态
        Observable.interval(1, TimeUnit.SECONDS)
            .doOnSubscribe { scanTimeDisposable = it }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({ seconds ->
                when (seconds) {
                    // interval emits 0, 1, 2 and so on, one per second, so value 30 arrives after
                    // about 31 seconds. The view then switches to timeout, and the accumulated
                    // devices are rechecked so that other nearby devices can be listed.
                    SCAN_TIMEOUT_TIME -> {
                        StatisticsUtil2.writeShowStatistics(
                            "show_devpub_resetdevpage_ble_overtime",
                            MParams().add("times", 0).json
                        )
                        mView?.let {
                            scanType = ViewType.SCAN_TIMEOUT
                            it.updateResetView(scanType)
                        }
                        checkFindDevice(scanDevice)
                    }

                    // At tick 60 the view shows scan failure; the timer keeps ticking until
                    // startScan or unSubscribe disposes it.
                    SCAN_FAIL_TIME -> {
                        StatisticsUtil2.writeShowStatistics(
                            "show_devpub_resetdevpage_ble_overtime",
                            MParams().add("times", 1).json
                        )
                        mView?.let {
                            scanType = ViewType.SCAN_FAIL
                            it.updateResetView(scanType)
                        }
                    }
                }
            }, {})
    }

    /**
     * Holds the devices already reported to ConfigDeviceEventReport, so each device yields one
     * scan event per subscription even though the set is rechecked on every batch.
     */
    private val eventDevices = mutableSetOf<ScanCommonDevice>()

    /**
     * @param devices 扫描到的最新设备
     */
    private fun checkFindDevice(devices: Set<ScanCommonDevice>) {
        if (devices.isEmpty()) {
            return
        }
        //这里加上同步锁
        synchronized(lockObj) {
            for (device in devices) {
                // add returns true only for a device not seen before. The very first one also
                // creates the root scan event before its own scan event is added.
                if (eventDevices.add(device)) {
                    if (eventDevices.size == 1) {
                        ConfigDeviceEventReport.getInstance().createScanRootEvent()
                    }
                    addEvent(device.pid.toLong(), device.mac, device.model)
                }
                // Only the first matching device is handed on, because the loop stops right after
                // it.
                if (if (deviceMac.isNullOrEmpty()) findDevice(device.model) else findDeviceByMac(
                        device.mac
                    )
                ) {
                    findDeviceNextStep(device)
                    break
                }
            }

            // Nearby-device filtering runs only once the timeout state is set, whether the check
            // came from the timer tick or from a later scan batch.
            if (scanType == ViewType.SCAN_TIMEOUT) {
                //过滤出数据设备与已经扫描出来的设备对比
                Observable.just(devices)
                    .flatMap {
                        // With a same-category list, keeps the devices whose model appears in it;
                        // when matching by model, the target's own model is left out. Without such
                        // a list every scanned device is offered. For example, list {A, B}, target
                        // A and scanned {A, B, C} give [B].
                        var otherDevices = mutableListOf<ScanCommonDevice>()
                        if (secondCategoryDevices.isNotEmpty()) {
                            for (device in devices) {
                                for (other in secondCategoryDevices) {
                                    if (deviceMac.isNullOrEmpty()) {
                                        //匹配配网的设备和 其他设备列表是否匹配
                                        if (device.model == other.modelName && device.model != mDeviceAddInfo.modelName) {
                                            otherDevices.add(device)
                                            break
                                        }
                                    } else {
                                        if (device.model == other.modelName) {
                                            otherDevices.add(device)
                                            break
                                        }
                                    }
                                }
                            }
                        } else {
                            otherDevices.addAll(devices)
                        }
                        Observable.just(otherDevices)
                    }.subscribe({
                        // With no schedulers applied the filter runs synchronously on the calling
                        // thread, so only the view update is posted to the UI thread.
                        ThreadUtils.runOnUiThread {
                            mView?.handleOtherDevices(it)
                        }
                    }, {
                        VAppLog.e(TAG, "filterDevices error, reason: " + it.message)
                    })
            }
        }
    }

    /**
     * Reports one scanned device; checkFindDevice calls it once per newly seen device.
     */
    fun addEvent(pid: Long, mac: String, model: String) {
        ConfigDeviceEventReport.getInstance().addScanEvent(pid, mac, model)
    }

    override fun startSearch() {
        startScan()
    }

    /**
     * Only connectType values 4, 5 and 12 start a connection; any other value leaves the page
     * unchanged. The view must be an Activity or the cast throws.
     */
    override fun clickNext() {
        when (mDeviceAddInfo.connectType) {
            4 -> {
                ConnectDeviceUtils.connectScanDevice(mView as Activity, mDeviceAddInfo)
            }
            5 -> {
                ConnectDeviceUtils.connectCameraWiFiDevice(mDeviceAddInfo, mView as Activity)
            }
            12 -> {
                ConnectDeviceUtils.preRealConnectZigbee(
                    mView as Activity,
                    1,
                    mDeviceAddInfo
                )
            }
        }
    }

    /**
     * A null deviceMac never equals a scanned MAC, so this matches only when the intent supplied
     * one.
     */
    private fun findDeviceByMac(mac: String): Boolean {
        return deviceMac.equals(mac, ignoreCase = true)
    }

    /**
     * 根据 model查找设备
     */
    private fun findDevice(model: String): Boolean {
        // An exact model match succeeds at once. Otherwise the reference lists are consulted only
        // when networkRefFromModelId is 0.
        if (model == mDeviceAddInfo.modelName) {
            return true
        } else {
            if (mDeviceAddInfo.networkRefFromModelId == 0L) {
                if (mDeviceAddInfo.networkRefModelList != null && mDeviceAddInfo.networkRefModelList.size > 0) {
                    for (networkRefModel in mDeviceAddInfo.networkRefModelList) {
                        if (model == networkRefModel.modelName) {
                            return true
                        }
                    }
                }

                if (mDeviceAddInfo.networkRefByModelIdList != null
                    && mDeviceAddInfo.networkRefByModelIdList.size > 0
                ) {
                    for (modelId in mDeviceAddInfo.networkRefByModelIdList) {
                        // getIdByModel resolves the scanned model through secondCategoryDevices
                        // and returns -1 when the model is not in that list.
                        if (modelId == getIdByModel(model)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs on the scan or timer thread while lockObj is held; the connection step and finish are
     * posted to the activity's UI thread.
     */
    private fun findDeviceNextStep(commonDevice: ScanCommonDevice) {
        StatisticsUtil2.writeClickStatistics("click_devpub_resetdevpage_ble_next")

        // Stopping the scan and clearing scanDevice first keeps later batches from matching again
        // before the activity closes.
        ScanDeviceHelper.getInstance().stopScan()
        scanDevice.clear()
        commonDevice.productName = getDeviceName()
        VAppLog.d(TAG, "find device model:" + commonDevice.model)
        // If the view is not an Activity, the scan still stops but no connection starts.
        val activity = mView as? Activity
        activity?.runOnUiThread {
            ConnectDeviceUtils.connectOneDevice(
                activity, commonDevice, netSource,
                curProgress, progressMax
            )
            activity.finish()
        }
    }

    private fun getIdByModel(model: String): Long {
        for (item in secondCategoryDevices) {
            if (model == item.modelName) {
                return item.modelId
            }
        }
        return -1
    }


    /**
     * 获取商品名称
     */
    override fun getDeviceName(): String {
        // Names are tried in this order: a non-empty showName, then the shortName of the first SKU
        // whose id equals showSkuId, then productNameV2, then productName, and otherwise an empty
        // string.
        val showName = mDeviceAddInfo.showName.checkEmpty()
        if (showName != null) {
            return showName
        }
        // When skuInfoList is null the SKU step is skipped.
        val skuInfos = mDeviceAddInfo.skuInfoList
        var shortName: String? = null
        if (skuInfos != null) {
            val list = mutableListOf<DeviceAddInfo.SkuInfoList>()
            skuInfos.forEach { skuInfo ->
                if (mDeviceAddInfo.showSkuId == skuInfo.id) {
                    list.add(skuInfo)
                }
            }
            list.takeIf { it.isNotEmpty() }?.apply {
                shortName = this[0].shortName
            }
        }

        return shortName.checkEmpty() ?: mDeviceAddInfo.productNameV2.checkEmpty()
        ?: mDeviceAddInfo.productName.checkEmpty() ?: ""
    }

    /**
     * Set through doOnSubscribe, and disposed in startScan and unSubscribe.
     */
    private var scanTimeDisposable: Disposable? = null
    private var findProductDisposable: Disposable? = null
    private var scanListener: ScanDeviceCallback? = null
    /**
     * Written by loadData, startScan and the timer, and read in checkFindDevice to decide whether
     * nearby devices are listed.
     */
    private var scanType = ViewType.SCAN_NORMAL//默认扫描

    enum class ViewType {
        SCAN_NORMAL,//正常扫描
        SCAN_TIMEOUT,//扫描超时
        OTHER,//其他
        SCAN_FAIL,//扫描失败
    }

    companion object {
        private const val TAG = "DeviceResetPresenter"
        /**
         * Compared with the interval counter: 30 switches to timeout and 60 to failure.
         */
        private const val SCAN_TIMEOUT_TIME = 30L
        private const val SCAN_FAIL_TIME = 60L
    }


}
