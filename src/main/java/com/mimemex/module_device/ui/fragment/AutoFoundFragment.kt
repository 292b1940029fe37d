/*
 * Shows the devices a shared scanner finds nearby in a two-column grid, and switches between a
 * permission prompt, a scanning animation and a results layout. Scan callbacks pass each batch to
 * onReceiveDeviceList, which drops duplicates into scanDevices and groups them by model into
 * autoFoundDevices under refreshDeviceListLock, then picks the layout after the SchedulerProvider
 * transformer. The scan listener is added in onResume and removed in onStop, which also stops the
 * scan and empties every list. Bluetooth and location broadcasts, registered in onViewCreated,
 * re-run checkPermissionView, which either restarts the scan or shows the prompt and stops it. The
 * host learns the layout state, device count and expansion through AutoFoundCallBack.
 */
package com.mimemex.module_device.ui.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.fragment.BaseFragment
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.devicelib.utils.VLog
import com.mimemex.devicelib.widget.phone.devicelist.dialog.GridSpaceItemDecoration
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.iot.utils.ScanUtils
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.lib_base_mimemex.util.MimemexPermissionUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.AutoFoundNearByDeviceAdapter
import com.mimemex.module_device.data.entity.AutoFoundDevices
import com.mimemex.module_device.data.entity.MultiScanDeviceBean
import com.mimemex.module_device.databinding.FragmentAutoFoundDeviceBinding
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.dialog.AuthorizeDialog
import com.mimemex.module_device.ui.activity.ScanNearByActivity
import com.mimemex.module_device.util.RotateAnimationUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AutoFoundFragment : BaseFragment() {
    var appBarLayout: AppBarLayout? = null
    /**
     * When true, updateDeviceLayout shows every model group instead of the collapsed list;
     * clickMore sets it and onStop resets it.
     */
    var isPullDown = false
    private var mNearByDeviceAdapter: AutoFoundNearByDeviceAdapter? = null
    private var mBluetoothStateChangeReceiver: BroadcastReceiver? = null//ACTION_STATE_CHANGED
    private var mGPSStateChangeReceiver: BroadcastReceiver? = null//PROVIDERS_CHANGED
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Holds the list-update subscriptions made by onReceiveDeviceList; onStop clears it, which
     * disposes any update still pending.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Devices already reported to ConfigDeviceEventReport during this visit; the set rejects
     * repeats by equals and keeps insertion order, and only onStop empties it.
     */
    private val eventDevices: MutableSet<ScanCommonDevice> = LinkedHashSet()
    /**
     * Flat list of accepted devices after duplicate checks; it is also handed to
     * ScanNearByActivity.
     */
    val scanDevices = ArrayList<MultiScanDeviceBean>()
    /**
     * One entry per model, in the order each model was first seen, each holding that model's
     * devices.
     */
    val autoFoundDevices = ArrayList<AutoFoundDevices>()
    private var authorizeDialog: AuthorizeDialog? = null
    /**
     * The three containers that changeCurrentLayout treats as mutually exclusive: exactly the one
     * passed in stays visible.
     */
    private val viewList = arrayListOf(R.id.cl_open_permissions, R.id.cl_scanning, R.id.deviceLayout)
    /**
     * Mirrors which container is showing and is reported to callback on every change.
     */
    var layoutState = AutoFoundLayoutState.NO_PERMISSIONS
    var callback: AutoFoundCallBack? = null
    /**
     * Guards eventDevices, scanDevices and autoFoundDevices, which scan callbacks, onStop and
     * updateDeviceLayout all touch.
     */
    private val refreshDeviceListLock = Any()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onStart() {
        super.onStart()



    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed in onStop, so results only arrive while the
        // fragment is started.
        ScanDeviceHelper.getInstance().addScanDeviceListener(scanDeviceListener)
    }

    private val scanDeviceListener = object : ScanDeviceCallback {
        override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
            VAppLog.d(TAG, "didScanDevices size=" + devices.size + ", threadName=" + Thread.currentThread().name)
            onReceiveDeviceList(devices)
        }

        // A finished scan round wipes the lists by sending an empty batch, then starts a new round
        // only if the view is still resumed.
        override fun scanFinish() {
            ScanDeviceHelper.getInstance().stopScan()
            onReceiveDeviceList(mutableListOf())
            val state = viewLifecycleOwner.lifecycle.currentState
            VAppLog.d(TAG, "scanDeviceFinish state=$state")
            if (state == Lifecycle.State.RESUMED)
                ScanDeviceHelper.getInstance().startScan2()
            // Reports type 0 when at least one device is listed and 1 when none are.
            StatisticsUtils.writeShowStatistics(
                "show_auto_discovery",
                null,
                MParams().add(
                    "auto_discovery_type", if (scanDevices.size > 0) 0 else 1
                ).json
            )
        }

    }

    fun addEvent(pid: Long, mac: String, model: String) {
        ConfigDeviceEventReport.getInstance().addScanEvent(pid, mac, model)
    }


    /**
     * Stops the scan, drops the listener and pending updates, stops the rotation and empties the
     * lists, so the next visit starts from a blank state.
     */
    override fun onStop() {
        super.onStop()
        ScanDeviceHelper.getInstance().stopScan()
        synchronized(refreshDeviceListLock) {
            eventDevices.clear()
        }
        ScanDeviceHelper.getInstance().removeScanDeviceListener(scanDeviceListener)
        compositeDisposable.clear()
        binding.ivScanning.clearAnimation()
        synchronized(refreshDeviceListLock) {
            scanDevices.clear()
            autoFoundDevices.clear()
        }
        isPullDown = false
    }


    private lateinit var binding: FragmentAutoFoundDeviceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAutoFoundDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * onDestroy makes the same calls again, and the catch absorbs that.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            activity?.unregisterReceiver(mBluetoothStateChangeReceiver)
            activity?.unregisterReceiver(mGPSStateChangeReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initListener()

        // The receivers registered here are unregistered in onDestroyView.
        registerReceiver()
        // If any check in checkPermission fails, the authorization dialog opens right away.
        if (!checkPermission()) {
            showAuthorizeDialog()
        }
    }

    private fun initView() {
        binding.scanDeviceList.apply {
            setInterceptView(appBarLayout)
            // 9dp of spacing is used both across and between rows of the two-column grid.
            val space = DisplayUtils.dp2px(context, 9f)
            addItemDecoration(GridSpaceItemDecoration(2, space, space))
            layoutManager = GridLayoutManager(context, 2)
            // The adapter starts empty; rows only arrive through updateDeviceLayout.
            mNearByDeviceAdapter = AutoFoundNearByDeviceAdapter(requireActivity(), ArrayList())
            mNearByDeviceAdapter?.autoFoundClickListener = (object : AutoFoundNearByDeviceAdapter.AutoFoundClickListener {
                // Ignores position and opens the nearby screen with the whole scanDevices list.
                override fun clickMultiDevice(position: Int) {
                    ScanNearByActivity.launch(context, scanDevices)

                }

                override fun clickSingleDevice(position: Int) {
                }

                // Logs the model and MAC of every listed device, then expands the grid and tells
                // the host.
                override fun clickMore() {
                    val array = JsonArray()
                    scanDevices.forEach {
                        val obj = JsonObject()
                        obj.addProperty("model", it.device?.model)
                        obj.addProperty("mac", it.device?.mac)
                        array.add(obj)
                    }
                    StatisticsUtil2.writeClickStatistics(
                        "click_devpub_autonetpage_viewall",
                        MParams().add("device_list", array).json
                    )

                    isPullDown = true
                    updateDeviceLayout(isPullDown)
                    callback?.expandDevice(isPullDown)
                }
            })
            adapter = mNearByDeviceAdapter
            (layoutParams as? LinearLayout.LayoutParams)?.let {
                it.marginStart = DisplayUtils.dp2px(context, 16f)
                it.marginEnd = DisplayUtils.dp2px(context, 16f)
                layoutParams = it
            }
        }
    }

    private fun initListener() {
        binding.tvOpenNow.setOnClickListener {
            StatisticsUtils.writeClickStatistics("click_auto_discovery_turnon_ble", null, null)
            showAuthorizeDialog()
        }
    }

    /**
     * An empty list means reset: it clears both lists, which is what scanFinish sends. For
     * example, a first batch of A and B of model m1 and C of model m2 gives scanDevices [A, B, C]
     * and autoFoundDevices [m1: A, B; m2: C].
     */
    private fun onReceiveDeviceList(list: List<ScanCommonDevice>) {
        val disposable = Observable.just(list)
            .doOnNext {
                synchronized(refreshDeviceListLock) {

                    if (it.isEmpty()) {
                        scanDevices.clear()
                        autoFoundDevices.clear()
                    } else {

                        it.forEach {
                            val multiScanDeviceBean = MultiScanDeviceBean(false, it)
                            val isNew = addNewCommonDeviceItem(multiScanDeviceBean)
                            if (isNew) {
                                aggregateDevices(multiScanDeviceBean)
                            }
                        }

                    }
                }
            }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({
                // With any device listed the results layout is shown and refreshed; otherwise the
                // scanning animation stays.
                if (scanDevices.size > 0) {
                    updateCurrentLayout(binding.deviceLayout)
                    updateDeviceLayout(isPullDown)
                } else {
                    updateCurrentLayout(binding.clScanning)
                }
                callback?.onReceiveDeviceList(scanDevices.size)
            }, {
                VAppLog.w(TAG, "")
            })
        compositeDisposable.add(
            disposable
        )
    }

    /**
     * Returns true only when the bean was appended to scanDevices, which is what lets
     * aggregateDevices group it. A ScanMiDevice that the config service calls single-BLE is
     * rejected. If the service lookup or cast throws, the exception is printed and the device goes
     * on to the duplicate check.
     */
    private fun addNewCommonDeviceItem(newDeviceBean: MultiScanDeviceBean): Boolean {
        var isExisted = false
        try {
            newDeviceBean.device?.let {
                if (it is ScanMiDevice) {
                    val service =
                        RouterUtils.getService(IConfigDeviceService::class.java) as IConfigDeviceService
                    if (service.isSingleBleDevice(it.abstractDevice)) {
                        return false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        for (deviceBean in scanDevices) {
            if (checkSameDevice(deviceBean.device!!, newDeviceBean.device!!)) {
                isExisted = true
                break
            }
        }
        if (!isExisted) {
            scanDevices.add(newDeviceBean)
            newDeviceBean.device?.let {
                // Because scanFinish clears scanDevices but not eventDevices, a device found again
                // in a later round is listed again but not reported twice.
                if (eventDevices.add(it)) {
                    // The first device reported in a visit opens the root scan event before its
                    // own scan event is added.
                    if (eventDevices.size == 1) {
                        ConfigDeviceEventReport.getInstance().createScanRootEvent()
                    }
                    addEvent(it.pid.toLong(), it.mac, it.model)
                }
            }
        }
        return !isExisted
    }

    /**
     * The first argument is the existing entry and may be updated in place. Same model and an
     * AP_BLE entry: if it already holds both its BLE and Wi-Fi records, any device of that model
     * counts as a match. Otherwise, when ScanUtils finds the MACs equal, the new record's parts
     * are merged into it. Failing that, devices match on equals, or on the same model with a MAC
     * equal ignoring case, so "AA:BB" and "aa:bb" of one model match.
     */
    private fun checkSameDevice(device: ScanCommonDevice, compareDevice: ScanCommonDevice): Boolean {
        if (device.model == compareDevice.model && device.connectType === ConnectType.AP_BLE) {
            if (device.meshBleDevice != null && device.vIoTWifiDevice != null) {
                return true
            }

            // Same device found over another channel: merge its BLE and Wi-Fi records
            if (ScanUtils.matchMacEqu2(device, compareDevice)) {
                if (compareDevice.meshBleDevice != null) {
                    device.meshBleDevice = compareDevice.meshBleDevice
                }
                if (compareDevice.vIoTWifiDevice != null) {
                    device.vIoTWifiDevice = compareDevice.vIoTWifiDevice
                }
                return true
            }
        }
        return device == compareDevice || device.model == compareDevice.model && device.mac.equals(
            compareDevice.mac,
            ignoreCase = true
        )
    }

    /**
     * Finds the first group with the same model by linear search and appends the bean. A new group
     * takes its name, model, MAC and icon from this first device.
     */
    private fun aggregateDevices(multiScanDeviceBean: MultiScanDeviceBean) {
        var isExisted = false
        outside@ for (devices in autoFoundDevices) {
            if (multiScanDeviceBean.device?.model == devices.model) {
                devices.devices.add(multiScanDeviceBean)
                isExisted = true
                break@outside
            }
        }
        if (!isExisted) {
            autoFoundDevices.add(
                AutoFoundDevices(
                    multiScanDeviceBean.device?.productName,
                    multiScanDeviceBean.device?.model,
                    multiScanDeviceBean.device?.mac,
                    multiScanDeviceBean.device?.icon,
                    arrayListOf(multiScanDeviceBean)
                )
            )
        }

    }

    /**
     * Each call builds a new dialog and replaces the reference that checkPermissionView later
     * dismisses or refreshes.
     */
    fun showAuthorizeDialog(source: Int = 0) {
        VAppLog.i(TAG, "showAuthorizeDialog")
        activity?.let {
            authorizeDialog = AuthorizeDialog(it, source)
            authorizeDialog?.show()
            StatisticsUtils.writeShowStatistics(
                "show_empower", null, MParams().add(
                    "empowe_type", 0
                ).json
            )
        }
    }

    /**
     * Both receivers run checkPermissionView, so turning Bluetooth or location on or off switches
     * the layout and restarts or stops the scan. The action strings are
     * BluetoothAdapter.ACTION_STATE_CHANGED and LocationManager.PROVIDERS_CHANGED_ACTION.
     */
    private fun registerReceiver() {
        mBluetoothStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                VLog.d(TAG, "mBluetoothStateChangeReceiver  :  " + intent.action)
                checkPermissionView()
                StatisticsUtils.writeShowStatistics(
                    "show_turnon_ble", null, MParams().add(
                        "ble_type", if (NetUtils.getIsBuleOpen(context)) 0 else 1
                    ).json
                )
            }
        }
        val intentFilter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        activity?.registerReceiver(mBluetoothStateChangeReceiver, intentFilter)
        mGPSStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                VLog.d(TAG, "gps state chanaged, restart scan")
                checkPermissionView()
            }
        }
        val gpsIntentFilter = IntentFilter("android.location.PROVIDERS_CHANGED")
        activity?.registerReceiver(mGPSStateChangeReceiver, gpsIntentFilter)
    }

    /**
     * Every listed device is marked checked before the whole list goes to the nearby screen.
     */
    fun launcherScanDevices(){
        scanDevices.forEach {
            it.isChecked=true
        }
        activity?.let { ScanNearByActivity.launch(it,scanDevices) }
    }

    /**
     * Maps the container's id to a layout state; the rotation only starts when no animation is
     * attached, so repeated calls don't restart it.
     */
    private fun updateCurrentLayout(currentView: View) {
        changeCurrentLayout(currentView)
        when (currentView.id) {
            R.id.cl_open_permissions -> {
                layoutState = AutoFoundLayoutState.NO_PERMISSIONS
            }
            R.id.cl_scanning -> {
                layoutState = AutoFoundLayoutState.SCANNING_DEVICE
                if (binding.ivScanning.animation == null) {
                    binding.ivScanning.startAnimation(RotateAnimationUtils.getRotateAnimation(false))
                }
            }
            else -> {
                layoutState = AutoFoundLayoutState.SCAN_TO_RESULT
            }
        }
        callback?.onLayoutState(layoutState)
    }

    private fun changeCurrentLayout(currentView: View) {
        viewList.forEach {
            if (currentView.id == it) {
                if (currentView.visibility != View.VISIBLE) {
                    currentView.visibility = View.VISIBLE
                }
            } else {
                // The other containers are looked up by id in the root, because viewList stores
                // ids and not views.
                val view = binding.root.findViewById<View>(it)
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The parameter shadows the field. Collapsed, more than five groups become the first five plus
     * a "see more" entry. For example, eight groups give five rows and a see-more row with the
     * count 3, a null model and MAC, the see-more icon and no devices. The copy is made under the
     * lock, so the adapter gets its own list.
     */
    fun updateDeviceLayout(isPullDown: Boolean) {
        var autoList = ArrayList<AutoFoundDevices>()
        synchronized(refreshDeviceListLock) {
        if (!isPullDown && autoFoundDevices.size > MAX_SIZE_ON_PULL_DOWN) {
            val collapseList = autoFoundDevices.subList(0, MAX_SIZE_ON_PULL_DOWN)
            autoList.addAll(collapseList)
            autoList.add(
                AutoFoundDevices(
                    String.format(
                        getString(
                            R.string.autoscan_page_seemore_count
                        ), autoFoundDevices.size - MAX_SIZE_ON_PULL_DOWN
                    ),
                    null,
                    null, R.mipmap.ic_auto_found_see_more_device, ArrayList()
                )
            )
        } else {
            autoList.addAll(autoFoundDevices)
        }
        }
        mNearByDeviceAdapter?.updateData(autoList)
    }

    /**
     * Passing checks close the dialog, show results or scanning and restart the scan by stopping
     * and starting it. Failing checks log the prompt statistics, show the permission layout,
     * refresh the dialog and stop the scan.
     */
    fun checkPermissionView() {
        val result = checkPermission()
        if (result) {
            if (authorizeDialog?.isShowing == true) {
                authorizeDialog?.dismiss()
            }
            val currentView = if (scanDevices.size > 0) {
                binding.deviceLayout
            } else {
                binding.clScanning
            }
            updateCurrentLayout(currentView)
            ScanDeviceHelper.getInstance().stopScan()
            ScanDeviceHelper.getInstance().startScan2()
        } else {

            StatisticsUtils.writeShowStatistics(
                "show_auto_discovery",
                null,
                MParams().add("auto_discovery_type", 2).json
            )
            StatisticsUtils.writeShowStatistics("show_auto_discovery_turnon_ble", null, null)
            updateCurrentLayout(binding.clOpenPermissions)
            authorizeDialog?.refreshAuthorizeState()
            ScanDeviceHelper.getInstance().stopScan()
        }
    }

    /**
     * Checks run in order: Bluetooth on, location on, the three Bluetooth runtime permissions on
     * Android 12 and above, then GPS; the first one that fails returns false.
     */
    fun checkPermission(): Boolean {
        return when {
            MimemexPermissionUtils.isBluetoothOpen(requireContext())
                .not() -> false
            MimemexPermissionUtils.isOpenLocation(requireContext())
                .not() -> false
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && !PermissionUtils.isGranted(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT
            ) -> false
            MimemexPermissionUtils.isOpenGps(requireContext())
                .not() -> false
            else -> true
        }
    }

    override fun processMsg(msg: Message?) {
    }

    /**
     * Detaches the app bar from the list and tries to unregister the receivers again; the catch
     * absorbs the error if onDestroyView already did so.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.dispose()
        if (appBarLayout != null) {
            binding.scanDeviceList.setInterceptView(null)
        }
        appBarLayout = null
        try {
            activity?.unregisterReceiver(mBluetoothStateChangeReceiver)
            activity?.unregisterReceiver(mGPSStateChangeReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Number of model groups shown before the list collapses into a "see more" entry.
         */
        private const val MAX_SIZE_ON_PULL_DOWN = 5

        private const val TAG = "AutoFoundFragment"
    }


    /**
     * Which of the three containers is showing: permission prompt, scanning animation or results.
     */
    enum class AutoFoundLayoutState {
        NO_PERMISSIONS, SCANNING_DEVICE, SCAN_TO_RESULT
    }

    /**
     * Tells the host about layout changes, the number of listed devices, and the expansion
     * triggered by "see more".
     */
    interface AutoFoundCallBack {
        fun onLayoutState(state: AutoFoundLayoutState)
        fun onReceiveDeviceList(size: Int)
        fun expandDevice(expand: Boolean)
    }
}
