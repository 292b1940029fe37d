/*
 * Runs the firmware upgrade screen for one Bluetooth device. Once Bluetooth, the runtime
 * permissions, location permission and GPS all pass, it asks the server for the device's firmware
 * info and shows the current and latest versions. Pressing upload starts a 30 s mesh scan; a found
 * device whose prefixed MAC matches the server record stops the scan, the firmware file is
 * downloaded or reused, and the GATT DFU adapter connects and runs the update. The adapter reports
 * state, progress and errors through mDfuHelperCallback. The shared static
 * OtaSingleActivity.isUpdating flag blocks permission rechecks during an upgrade and is cleared on
 * success, error, scan timeout, download failure, abort and destroy.
 */
package com.realsil.ota.ui

import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ViewUtils
import com.ixreno.ota.lib.R
import com.ixreno.ota.lib.databinding.FragmentOtaSingleBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.realsil.ota.http.BleOtaHttpManager
import com.realsil.ota.http.bean.BleOtaSingleInfo
import com.realsil.ota.settings.AppSettingsHelper
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.core.bluetooth.GlobalGatt
import com.realsil.sdk.core.bluetooth.RtkBluetoothManager
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.dfu.DfuException
import com.realsil.sdk.dfu.RtkDfu
import com.realsil.sdk.dfu.image.FirmwareLoaderX
import com.realsil.sdk.dfu.image.LoadParams
import com.realsil.sdk.dfu.model.ConnectionParameters
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.Throughput
import com.realsil.sdk.dfu.support.DfuHelperImpl
import com.realsil.sdk.dfu.support.settings.SettingsHelper
import com.realsil.sdk.dfu.utils.BluetoothDfuAdapter
import com.realsil.sdk.dfu.utils.ConnectParams
import com.realsil.sdk.dfu.utils.DfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.GsonUtil
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.activity.AuthorizeHelpActivity
import com.mimemex.confignetwork.dialog.AuthorizeDialog
import com.mimemex.confignetwork.util.GpsUtil
import com.mimemex.devicelib.utils.VLog
import com.mimemex.iot.bluetooth.sub.mesh.BleMeshManager
import com.mimemex.iot.bluetooth.sub.mesh.SharedPreferenceHelper
import com.mimemex.iot.bluetooth.sub.mesh.core.MeshUtils
import com.mimemex.iot.bluetooth.sub.mesh.core.message.config.ModelPublicationStatusMessage
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event
import com.mimemex.iot.bluetooth.sub.mesh.foundation.EventListener
import com.mimemex.iot.bluetooth.sub.mesh.foundation.MeshService
import com.mimemex.iot.bluetooth.sub.mesh.foundation.event.ScanEvent
import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.ScanParameters
import com.mimemex.iot.bluetooth.sub.mesh.model.MeshInfo
import com.mimemex.iot.bluetooth.sub.mesh.model.NetworkingDevice
import com.mimemex.iot.bluetooth.sub.mesh.model.NetworkingState
import com.mimemex.iot.bluetooth.sub.mesh.model.NodeInfo
import com.mimemex.iot.bluetooth.sub.mesh.util.Arrays
import com.mimemex.iot.bluetooth.sub.mesh.util.MeshLogger
import com.mimemex.iot.bluetooth.sub.mesh.util.ThreadPoolTask
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.viomidevice.api.http.HttpConnect
import com.mimemex.viomidevice.util.StatisticsUtil2
import iot.espressif.esp32.model.device.ble.MeshBleDevice
import java.io.File
import java.util.UUID
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Bound to one device id, did, which is sent in the firmware-info request. As an
 * EventListener<String> it receives mesh scan events through performed once startMesh registers
 * it.
 */
class OtaSingleFragment(private var did: Long) : BaseBluetoothDfuFragment<GattDfuAdapter>(),
    EventListener<String> {
    /**
     * Inflated in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOtaSingleBinding
    /**
     * Public and never assigned in this class. updateVersionInfo, onDeviceFound, selectOtaFile and
     * the DFU callbacks all read it, so it must hold the server record before any of them runs.
     */
    lateinit var bleSingleInfo: BleOtaSingleInfo.BleSingleInfo
    /**
     * Kept so that a later permission check refreshes or dismisses the open dialog instead of
     * stacking a new one.
     */
    private var authorizeDialog: AuthorizeDialog? = null
    /**
     * Both receivers are created in registerReceiver, called from onViewCreated, and unregistered
     * in onDestroyView.
     */
    private var mBluetoothStateChangeReceiver: BroadcastReceiver? = null
    private var mGPSStateChangeReceiver: BroadcastReceiver? = null
    /**
     * Created once by initScannerPresenter. It is used to stop scanning on pause and on connect,
     * and to list paired devices during back-connect.
     */
    private var mScannerPresenter: LeScannerPresenter? = null
    /**
     * Searched by deviceExists for an IDLE device with a matching UUID.
     */
    private var devices: List<NetworkingDevice> = ArrayList()
    /**
     * Snapshot of the mesh info, taken at the end of startMesh.
     */
    private var mesh: MeshInfo? = null
    /**
     * Rebuilt for every advertising device in onDeviceFound; only the one whose MAC matches is
     * handed to selectOtaFile.
     */
    lateinit var processingDevice: NetworkingDevice
    /**
     * Empty until selectOtaFile stores the downloaded or reused file path. refreshBinInfo copies
     * it into mFilePath once a device is selected, and an empty path leaves mBinInfo null.
     */
    private var currentFilePath: String = ""

    /**
     * Exceptions while loading the image info or updating the button are logged and swallowed, so
     * checkFileContent still runs after a failed forced load. The upload button stays disabled
     * while isOtaProcessing is true.
     */
    override fun refresh(forceLoad: Boolean) {
        VAppLog.d(TAG, "refresh")
        try {
            refreshBinInfo(forceLoad)
            binding.btnUpload.isEnabled = !isOtaProcessing
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }

        if (forceLoad) {
            checkFileContent()
        }
    }

    /**
     * Fills mBinInfo from the file at mFilePath and reuses an already loaded value unless
     * forceLoad is set. An empty path, a DfuException, a status other than 4096 or an empty
     * supported stream list all leave mBinInfo null. Only an accepted image writes its path into
     * dfuConfig.
     */
    private fun refreshBinInfo(forceLoad: Boolean) {
        // Before a device is selected, the inherited mFilePath is left unchanged.
        if (mSelectedDevice != null) {
            mFilePath = currentFilePath
        }
        VAppLog.d(TAG, "mFilePath:$mFilePath")
        if (TextUtils.isEmpty(mFilePath)) {
            mBinInfo = null
            return
        }

        ZLogger.v(mFilePath)
        if (mBinInfo == null || forceLoad) {
            try {
                // The two builders differ only in fileLocation(1), which is passed when the app
                // setting's fileLocation is 1. All check flags come from the SDK settings in both
                // branches.
                if (AppSettingsHelper.getInstance()!!.fileLocation == 1) {
                    mBinInfo = FirmwareLoaderX.loadImageBinInfo(
                        LoadParams.Builder()
                            .with(requireContext().applicationContext)
                            .setWorkMode(dfuConfig.otaWorkMode)
                            .fileLocation(1)
                            .setFilePath(mFilePath)
                            .setFileSuffix(SettingsHelper.getInstance()!!.fileSuffix)
                            .setOtaDeviceInfo(mOtaDeviceInfo)
                            .setIcCheckEnabled(SettingsHelper.getInstance()!!.isDfuChipTypeCheckEnabled)
                            .setSectionSizeCheckEnabled(SettingsHelper.getInstance()!!.isDfuImageSectionSizeCheckEnabled)
                            .versionCheckEnabled(
                                SettingsHelper.getInstance()!!.isDfuVersionCheckEnabled,
                                SettingsHelper.getInstance()!!.dfuVersionCheckMode
                            )
                            .build()
                    )
                } else {
                    mBinInfo = FirmwareLoaderX.loadImageBinInfo(
                        LoadParams.Builder()
                            .with(requireContext().applicationContext)
                            .setWorkMode(dfuConfig.otaWorkMode)
                            .setFilePath(mFilePath)
                            .setFileSuffix(SettingsHelper.getInstance()!!.fileSuffix)
                            .setOtaDeviceInfo(mOtaDeviceInfo)
                            .setIcCheckEnabled(SettingsHelper.getInstance()!!.isDfuChipTypeCheckEnabled)
                            .setSectionSizeCheckEnabled(SettingsHelper.getInstance()!!.isDfuImageSectionSizeCheckEnabled)
                            .versionCheckEnabled(
                                SettingsHelper.getInstance()!!.isDfuVersionCheckEnabled,
                                SettingsHelper.getInstance()!!.dfuVersionCheckMode
                            )
                            .build()
                    )
                }
            } catch (e: DfuException) {
                ZLogger.w(e.toString())
                mBinInfo = null
                return
            }
        }
        if (mBinInfo != null) {
            // Any status other than 4096 drops the info, and dfuConfig keeps whatever path it held
            // before.
            if (mBinInfo!!.status != 4096) {
                mBinInfo = null
            } else if (mBinInfo!!.supportBinInputStreams != null && mBinInfo!!.supportBinInputStreams.size <= 0) {
                mBinInfo = null
            } else {
                // Only logs the streams; the loop does not change which streams are used.
                for (supportBinStream in mBinInfo!!.supportBinInputStreams) {
                    ZLogger.v(supportBinStream.toString())
                }
                // Reached only with accepted image info, so this method never points dfuConfig at
                // a rejected file.
                dfuConfig.setFilePath(mFilePath)
            }
        }
    }

    /**
     * The mesh manager and SDK core are set up in every process. The Bluetooth manager, DFU, both
     * settings helpers, the scanner presenter and the mesh session are set up only when the
     * running process name equals the package name. All of this runs before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val pid = Process.myPid()
        val processAppName = getProcessName(requireContext(), pid)
        ZLogger.v(true, "processAppName=$processAppName")
        // The gateway config comes from the host activity's intent extra; a missing or differently
        // typed extra passes null.
        BleMeshManager.getInstance()
            .init(
                requireContext().applicationContext,
                activity?.intent?.getSerializableExtra("gatewayInfo") as? com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo.ResultBean.DeviceMeshConfigsBean
            )
        val builder = RtkConfigure.Builder()
            .debugEnabled(true) //apk调试模块开关
            .printLog(true)
            .logTag("OTA")
            .globalLogLevel(3)
        RtkCore.initialize(requireContext(), builder.build())
        // With no match, including when getProcessName returns null, the empty branch skips the
        // remaining initialization.
        if (processAppName == null || processAppName != requireContext().packageName) {
        } else {
            RtkBluetoothManager.initial(requireContext())
            RtkDfu.initialize(requireContext(), true)
            AppSettingsHelper.initialize(requireContext())
            SettingsHelper.initialize(requireContext())
            initScannerPresenter()
            // startMesh registers this fragment for mesh events and sets up MeshService, which
            // startScan relies on later.
            startMesh()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must exist before setGUI wires the click listeners. The DFU adapter receives
        // mDfuHelperCallback here, before any connect.
        binding = FragmentOtaSingleBinding.inflate(layoutInflater)
        setGUI()
        getDfuAdapter().initialize(mDfuHelperCallback)
        return binding.root
    }

    override fun onDestroyView() {
        MeshService.getInstance().clear()

        // Pairs with registerReceiver in onViewCreated, which assigns both receivers.
        activity?.unregisterReceiver(mBluetoothStateChangeReceiver)
        activity?.unregisterReceiver(mGPSStateChangeReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The receivers are registered only after the view exists, because their handlers reach
        // binding through checkPermissionView.
        registerReceiver()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun registerReceiver() {
        // Each Bluetooth on/off change rechecks permissions unless an upgrade is running. It also
        // logs a statistic with ble_type 0 when Bluetooth is now on and 1 when it is off.
        mBluetoothStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                VLog.d(TAG, "mBluetoothStateChangeReceiver  :  $action")
                if (!OtaSingleActivity.isUpdating) {
                    checkPermissionView()
                }
                StatisticsUtils.writeShowStatistics(
                    "show_turnon_ble", null,
                    MParams().add("ble_type", if (NetUtils.getIsBuleOpen(context)) 0 else 1).json
                )
            }
        }
        activity?.registerReceiver(
            mBluetoothStateChangeReceiver,
            IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        )
        // Location provider changes trigger the same recheck, which is also skipped during an
        // upgrade.
        mGPSStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                VLog.d(TAG, "gps state chanaged, restart scan")
                if (!OtaSingleActivity.isUpdating) {
                    checkPermissionView()
                }
            }
        }
        activity?.registerReceiver(
            mGPSStateChangeReceiver,
            IntentFilter("android.location.PROVIDERS_CHANGED")
        )
    }

    /**
     * Posted to the UI thread because it touches views. On success it closes any open
     * authorization dialog and, if no upgrade is running, shows the loader and fetches firmware
     * info. On failure it aborts any DFU, hides the version and upload views, stops the mesh scan,
     * and either refreshes the open dialog or opens a new one.
     */
    fun checkPermissionView() {
        ViewUtils.runOnUiThread {
            val check = checkPermission()
            if (check) {
                if (authorizeDialog != null && authorizeDialog!!.isShowing) {
                    authorizeDialog!!.dismiss()
                }
                if (!OtaSingleActivity.isUpdating) {
                    binding.clOpenPermissions.visibility = View.GONE
                    binding.ivLoading.visibility = View.VISIBLE
                    binding.tvTips.visibility = View.VISIBLE
                    getBleOtaSingleInfo()
                }
            } else {
                abortUpdate()
                binding.layoutVersionLog.visibility = View.GONE
                binding.ivLoading.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
                binding.clOpenPermissions.visibility = View.VISIBLE
                binding.tips.visibility = View.GONE
                MeshService.getInstance().stopScan()
                binding.btnUpload.visibility = View.GONE
                // Refreshing instead of reopening keeps a single dialog while the user grants
                // permissions one at a time.
                if (authorizeDialog != null && authorizeDialog!!.isShowing) {
                    authorizeDialog!!.refreshAuthorizeState()
                } else {
                    showAuthorizeDialog(0)
                }
            }
        }
    }

    /**
     * Checks stop at the first failure. Bluetooth must be on; from API level S the three Bluetooth
     * runtime permissions must be granted; then location permission and GPS must both be on. Below
     * API level S only Bluetooth, location permission and GPS matter.
     */
    private fun checkPermission(): Boolean {
        val isOpen = NetUtils.getIsBuleOpen(context)
        if (!isOpen) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.isGranted(
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT"
            )
        ) {
            return false
        }
        val hasLocation =
            AuthorizeHelpActivity.hasLocationPermission(requireActivity())
        return hasLocation && GpsUtil.isOPen(context)
    }

    /**
     * Clears the shared flag so that receivers and later permission checks can load firmware info
     * again.
     */
    private fun abortUpdate() {
        getDfuAdapter().abort()
        OtaSingleActivity.isUpdating = false
    }

    /**
     * Does nothing once the fragment is detached, since activity is then null. The source value is
     * passed straight to AuthorizeDialog.
     */
    private fun showAuthorizeDialog(source: Int) {
        VAppLog.i(TAG, "showAuthorizeDialog")
        activity?.run {
            authorizeDialog = AuthorizeDialog(this, source)
            authorizeDialog!!.show()
            StatisticsUtils.writeShowStatistics(
                "show_empower", null,
                MParams().add("empowe_type", 0).json
            )
        }
    }

    /**
     * Builds the request on a pool thread; for did 123 the body is {"dids":[123]}, sent as
     * application/json. The answer goes to SingleBleInfoCallback, which is given this fragment.
     */
    private fun getBleOtaSingleInfo() {
        ThreadPoolTask.execute {
            val temObject = JsonObject()
            val jsonArray = JsonArray()
            jsonArray.add(did)
            temObject.add("dids", jsonArray)
            VAppLog.d(TAG, "temObject:" + GsonUtil.toJson(temObject))
            val toJson = GsonUtil.toJson(temObject)
            val requestBody = toJson.toRequestBody("application/json".toMediaTypeOrNull())
            BleOtaHttpManager.getInstance().httpApi.getFwVerInfoBluetoothDevByDids(requestBody)
                .enqueue(SingleBleInfoCallback(this))
        }
    }

    /**
     * Callable from any thread. A null message skips the toast, but the reload view still appears.
     * The host activity must be an OtaSingleActivity, or the cast throws.
     */
    fun getFwVerInfoFailed(msg: String?) {
        ViewUtils.runOnUiThread {
            if (msg != null) (activity!! as OtaSingleActivity).showToast(msg)
            binding.ivLoading.visibility = View.GONE
            binding.tvTips.visibility = View.GONE
            binding.vepReload.visibility = View.VISIBLE
        }
    }

    /**
     * Touches views without posting to the UI thread, so callers must already be on the main
     * thread. Equal latest and current versions count as up to date: statistic result 0, with the
     * upload button and change log hidden. Any difference, for example latest 1.2 against current
     * 1.1, shows both versions and the button, with result 1.
     */
    fun updateVersionInfo() {
        val info = bleSingleInfo
        binding.tvLogTitle.visibility = View.VISIBLE
        binding.tvLog.visibility = View.VISIBLE
        // The log title and text are replaced only when a description exists; otherwise the views
        // keep their previous content.
        if (!info.description.isNullOrBlank()) {
            binding.tvLogTitle.text = "更新内容"
            binding.tvLog.text = info.description
        }
        if (info.latestFwAddMcuVer != info.currentFwAddMcuVer) {
            StatisticsUtil2.writeShowStatistics(
                "show_single_bluetooth_upgrade",
                MParams().add("result", "1").json
            )
            binding.tvNewVersion.text = "最新版本:" + info.latestFwAddMcuVer
            binding.currentVersion.text = "当前版本:" + info.currentFwAddMcuVer
            binding.btnUpload.visibility = View.VISIBLE
        } else {
            StatisticsUtil2.writeShowStatistics(
                "show_single_bluetooth_upgrade",
                MParams().add("result", "0").json
            )
            binding.tvNewVersion.text = "已是最新版本:"
            binding.currentVersion.text = "最新版本:" + info.currentFwAddMcuVer
            binding.btnUpload.visibility = View.GONE
            binding.tvLogTitle.visibility = View.GONE
            binding.tvLog.visibility = View.GONE
        }
    }

    /**
     * Used when an upgrade starts and when the done button resets the screen.
     */
    private fun cleanVersionInfo() {
        binding.layoutVersionLog.visibility = View.GONE
        binding.btnUpload.visibility = View.GONE
    }

    /**
     * Registers for scan-timeout, device-found and publication-status events, but performed acts
     * only on the first two. The mesh service is set up before the node reset and the meshInfo
     * snapshot.
     */
    private fun startMesh() {
        VAppLog.d(TAG, "startMesh init")

        //注册event回调
        BleMeshManager.getInstance().addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", this)
        BleMeshManager.getInstance().addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_DEVICE_FOUND", this)
        BleMeshManager.getInstance()
            .addEventListener(ModelPublicationStatusMessage::class.java.name, this)
        startMeshService()
        resetNodeState()
        mesh = BleMeshManager.getInstance().meshInfo
    }

    private fun startMeshService() {
        MeshService.getInstance()
            .init(requireContext().applicationContext, BleMeshManager.getInstance())
        // The network configuration comes from BleMeshManager's current meshInfo, so the init in
        // onCreate has to run first.
        val configuration = BleMeshManager.getInstance().meshInfo.convertToConfiguration()
        MeshService.getInstance().setupMeshNetwork(configuration)
        MeshService.getInstance().checkBluetoothState()
        // Applies the stored DLE preference to the mesh service.
        MeshService.getInstance().resetDELState(SharedPreferenceHelper.isDleEnable(requireContext()))
    }

    /**
     * Puts every stored node into on/off state -1 with zero luminance and temperature; a null node
     * list is skipped.
     */
    private fun resetNodeState() {
        val mesh = BleMeshManager.getInstance().meshInfo
        if (mesh.nodes != null) {
            for (nodeInfo in mesh.nodes) {
                nodeInfo.setOnOff(-1)
                nodeInfo.lum = 0
                nodeInfo.temp = 0
            }
        }
    }

    /**
     * The scan times out after 30 * 1000 = 30000 ms. The timeout event reaches performed, which
     * shows a failure result with a retry button.
     */
    private fun startScan() {
        enableUI(false)
        val scanParameters = ScanParameters.getDefault(true, false)
        scanParameters.setScanTimeout(30 * 1000L)
        MeshService.getInstance().startScan(scanParameters)
    }

    private fun enableUI(enable: Boolean) {
        MeshService.getInstance().idle(false)
    }

    /**
     * Returns true at the first IDLE device whose node UUID equals the given bytes; devices in any
     * other state never match.
     */
    private fun deviceExists(deviceUUID: ByteArray): Boolean {
        for (device in devices) {
            if (device.state == NetworkingState.IDLE &&
                Arrays.equals(deviceUUID, device.nodeInfo!!.deviceUUID)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Runs on the UI thread through performed. Devices whose service data is missing or shorter
     * than 9 bytes are dropped. The rest become an IDLE NetworkingDevice, but only the one
     * matching the server's MAC moves on. Non-matching devices leave the scan running until its
     * timeout.
     */
    private fun onDeviceFound(meshBleDevice: MeshBleDevice) {
        VAppLog.d(
            TAG, "UUIDInfo.SERVICE_PROXY:"
                    + Arrays.bytesToString(meshBleDevice.scanRecord)
        )
        val mac = meshBleDevice.device.address
        VAppLog.d(TAG, "mac:" + mac.replace(":", ".."))
        val serviceData = MeshUtils.getMeshServiceData(meshBleDevice.scanRecord, false)
        if (serviceData == null || serviceData.size < 9) {
            MeshLogger.log("serviceData error", 4)
            return
        }
        if (deviceExists(ByteArray(16))) {
            MeshLogger.d("device exists")
            return
        }
        val nodeInfo = NodeInfo()
        nodeInfo.meshAddress = -1
        nodeInfo.macAddress = meshBleDevice.device.address
        processingDevice = NetworkingDevice(nodeInfo)
        processingDevice.bluetoothDevice = meshBleDevice.device
        processingDevice.state = NetworkingState.IDLE
        processingDevice.addLog("scan", "device found")
        // The server MAC carries two extra leading octets, so a scanned AA:BB:CC:DD:EE:FF becomes
        // 00:00:AA:BB:CC:DD:EE:FF. The comparison is an exact, case-sensitive string match.
        val mac1 = "00:00:" + processingDevice.bluetoothDevice.address
        if (mac1 == bleSingleInfo.mac) {
            MeshService.getInstance().stopScan()
            selectOtaFile(processingDevice)
        }
    }

    override fun getSettingsIndicator(): Int {
        return 7
    }

    /**
     * Fetches the adapter singleton on the first call and caches it in mDfuAdapter. Later calls
     * return the same instance, so onCreateView and onDestroy act on one adapter.
     */
    override fun getDfuAdapter(): GattDfuAdapter {
        if (mDfuAdapter == null) {
            mDfuAdapter = GattDfuAdapter.getInstance(requireContext()) as BluetoothDfuAdapter?
        }
        return mDfuAdapter as GattDfuAdapter
    }

    override fun initialize() {}
    /**
     * Reloads the close-GATT-on-error flag from settings on every resume, before rechecking
     * permissions. That recheck also refetches firmware info when allowed.
     */
    override fun onResume() {
        super.onResume()
        GlobalGatt.CLOSE_GATT_ENABLED = SettingsHelper.getInstance()!!.isDfuErrorActionCloseGattEnabled
        checkPermissionView()
    }

    /**
     * Only the SDK scanner is stopped here; a running mesh scan is left to reach its own timeout.
     */
    override fun onPause() {
        mScannerPresenter?.stopScan()
        super.onPause()
    }

    /**
     * Unregisters mesh events, destroys the scanner, and aborts then closes the DFU adapter. It
     * also clears the shared isUpdating flag so the activity does not stay in upgrade mode.
     */
    override fun onDestroy() {
        BleMeshManager.getInstance().removeEventListener(this)
        if (mScannerPresenter != null) {
            mScannerPresenter!!.onDestroy()
        }
        if (mDfuAdapter != null) {
            mDfuAdapter!!.abort()
            mDfuAdapter!!.close()
        }
        OtaSingleActivity.isUpdating = false
        binding.lottieView.visibility = View.GONE
        binding.tips.visibility = View.GONE
        super.onDestroy()
    }

    /**
     * Stops the SDK scanner, stores the address in dfuConfig, and queues handler messages 3 then 1
     * before asking the adapter to connect. mSelectedDevice must be non-null here, or the !!
     * throws.
     */
    override fun connectRemoteDevice(bluetoothDevice: BluetoothDevice, isHid: Boolean) {
        binding.messageview.setMessage("连接中...")
        mSelectedDevice = bluetoothDevice
        if (mScannerPresenter != null) {
            mScannerPresenter!!.stopScan()
        }
        dfuConfig.address = mSelectedDevice!!.address
        sendMessage(mHandle, 3)
        sendMessage(mHandle, 1)
        // The reconnect count comes from settings. A custom OTA service UUID is added only when
        // the setting is non-empty, and a malformed one makes UUID.fromString throw
        // IllegalArgumentException.
        val connectParams: ConnectParams = ConnectParams.Builder()
            .address(mSelectedDevice!!.address)
            .reconnectTimes(SettingsHelper.getInstance()!!.dfuMaxReconnectTimes)
            .localName(dfuConfig.localName)
            .batteryValueFormat(1)
            .apply {
                val uuid: String = SettingsHelper.getInstance()!!.otaServiceUUID
                if (!TextUtils.isEmpty(uuid)) {
                    otaServiceUuid(UUID.fromString(uuid))
                }
            }
            .build()
        getDfuAdapter().connectDevice(connectParams)
    }

    /**
     * Creates the presenter only once but reapplies the params on every call. The scan period is
     * 60000 ms, that is 60 s.
     */
    private fun initScannerPresenter() {
        val params = ScannerParams(17)
        params.setScanPeriod(60000L)
        if (mScannerPresenter == null) {
            mScannerPresenter = LeScannerPresenter(requireContext(), params, mScannerCallback)
        }
        mScannerPresenter!!.setScannerParams(params)
    }

    /**
     * After the base handling, searches the paired devices for the selected address; a match
     * counts only while no OTA is running. With no match it blocks for 6000 ms to let the ACL link
     * come up, then reapplies scanner params and starts a new scan. mScannerPresenter must already
     * exist, which initScannerPresenter in onCreate ensures in the main process.
     */
    override fun processBackconnect() {
        super.processBackconnect()
        var isGattConnected = false
        val devices: List<ExtendedBluetoothDevice>? =
            mScannerPresenter!!.pairedDevices
        if (devices != null && devices.size > 0) {
            for (i in devices.indices) {
                val device =
                    devices[i].device
                if (device != null) {
                    if (mSelectedDevice != null && device.address == mSelectedDevice!!.address) {
                        if (!isOtaProcessing) {
                            isGattConnected = true
                            ZLogger.v("banklink paired device:" + device.address)
                            break
                        }
                    }
                }
            }
        }
        if (!isGattConnected) {
            ZLogger.v("wait acl connected")
            blockBankLink(6000L)
            ZLogger.v("auto scan to connect")
            initScannerPresenter()
            mScannerPresenter!!.startScan()
        }
    }

    /**
     * Wires the open-permissions link, the upload/done button and the reload button.
     */
    private fun setGUI() {
        binding.tvOpenNow.setOnClickListener {
            StatisticsUtils.writeClickStatistics("click_auto_discovery_turnon_ble", null, null)
            showAuthorizeDialog(0)
        }
        // One button has two roles, chosen by its text. The R.string.done text resets the screen
        // and refetches info; any other text, including retry, starts an upgrade. An upgrade
        // begins only if checkPermission passes: it sets isUpdating, shows the animation and a 0
        // progress message, and then scans for the device.
        binding.btnUpload.setOnClickListener {
            val upBtn = it as Button
            val boolean = upBtn.text == getString(R.string.done)
            if (!boolean) {
                StatisticsUtil2.writeClickStatistics("click_single_bluetooth_upgrade")
                val check = checkPermission()
                if (check) {
                    binding.layoutResult.visibility = View.GONE
                    OtaSingleActivity.isUpdating = true
                    binding.lottieView.visibility = View.VISIBLE
                    binding.tips.visibility = View.VISIBLE
                    cleanVersionInfo()
                    binding.messageview.visibility = View.VISIBLE
                    binding.messageview.setMessage("升级开始...")
                    binding.messageview.setProgress(0)
                    // The connect itself happens later, from onDeviceFound after a MAC match.
                    startScan()
                } else {
                    abortUpdate()
                    binding.btnUpload.visibility = View.GONE
                    binding.layoutVersionLog.visibility = View.GONE
                    binding.layoutResult.visibility = View.GONE
                    binding.ivLoading.visibility = View.GONE
                    binding.tvTips.visibility = View.GONE
                    binding.clOpenPermissions.visibility = View.VISIBLE
                    showAuthorizeDialog(0)
                }
            } else {
                upBtn.visibility = View.GONE
                cleanVersionInfo()
                binding.layoutResult.visibility = View.GONE
                getBleOtaSingleInfo()
            }
        }

        // Reload hides the error view and repeats the info request.
        binding.vepReload.setButtonOnclickListner {
            binding.vepReload.visibility = View.GONE
            binding.ivLoading.visibility = View.VISIBLE
            binding.tvTips.visibility = View.VISIBLE
            getBleOtaSingleInfo()
        }
    }

    /**
     * Every DFU event updates the UI on the main thread. mProcessState, written here, decides
     * whether onProgressChanged shows anything.
     */
    private val mDfuHelperCallback: DfuAdapter.DfuHelperCallback =
        object : DfuAdapter.DfuHelperCallback() {
            override fun onStateChanged(state: Int) {
                super.onStateChanged(state)
                ViewUtils.runOnUiThread {
                    when (state) {
                        // State 527 stores the adapter's device info and sends handler message 3.
                        // States 4097 and 4098 clear that info only when no OTA is running, so an
                        // ongoing transfer keeps it.
                        527 -> {
                            mOtaDeviceInfo = getDfuAdapter().otaDeviceInfo
                            sendMessage(mHandle, 3)
                        }

                        4097, 4098 -> if (!isOtaProcessing) {
                            mOtaDeviceInfo = null
                            sendMessage(mHandle, 3)
                        }
                        else -> {
                        }
                    }
                }
            }

            // The reporting and the statistic run on the callback's thread; only the view changes
            // are posted. Every error reports OTA log status 3 and shows the same connection-lost
            // cause text, whatever the type or code.
            override fun onError(type: Int, code: Int) {
                if (isOtaProcessing) {
                    // reset status
                    mOtaDeviceInfo = null
                }
                // 上传蓝牙升级日志
                reportBluetoothDevOtaLog(bleSingleInfo, 3)
                StatisticsUtil2.writeShowStatistics(
                    "show_single_bluetooth_results",
                    MParams().add("result", "0").json
                )
                ViewUtils.runOnUiThread {
                    binding.messageview.setMessage("升级失败...")
                    notifyProcessStateChanged(2048)
                    OtaSingleActivity.isUpdating = false
                    binding.lottieView.visibility = View.GONE
                    binding.tips.visibility = View.GONE
                    binding.ivResult.setBackgroundResource(R.drawable.icon_ota_failed)
                    binding.messageview.visibility = View.GONE
                    binding.tvResult.text = "更新失败"
                    binding.tvCause.text = "蓝牙连接断开"
                    binding.layoutResult.visibility = View.VISIBLE
                    // The retry text makes the next press start a new upgrade.
                    binding.btnUpload.text = getString(R.string.retry)
                    binding.btnUpload.visibility = View.VISIBLE
                }
            }

            // Records each state before choosing the message text, so that onProgressChanged can
            // tell whether state 521 is current.
            override fun onProcessStateChanged(state: Int, info: Throughput) {
                super.onProcessStateChanged(state, info)
                ViewUtils.runOnUiThread {
                    mProcessState = state
                    val stateString = getString(DfuHelperImpl.getProgressStateResId(state))
                    when (state) {
                        // State 258 ends the flow with the success view. It reports the new
                        // firmware version and OTA log status 2, clears device and image info so
                        // the next run reloads them, and turns back-link handling on.
                        258 -> {
                            OtaSingleActivity.isUpdating = false
                            binding.lottieView.visibility = View.GONE

                            binding.messageview.setMessage("已完成")
                            binding.messageview.visibility = View.GONE
                            binding.ivResult.setBackgroundResource(R.drawable.icon_ota_success)
                            binding.tvResult.text = "更新成功"
                            binding.tvCause.text = "当前版本：" + bleSingleInfo.latestFwAddMcuVer
                            binding.layoutResult.visibility = View.VISIBLE
                            binding.tips.visibility = View.GONE
                            // The done text switches the button to its reset role.
                            binding.btnUpload.text = getString(R.string.done)
                            binding.btnUpload.visibility = View.VISIBLE

                            // 上传固件版本日志
                            val did = bleSingleInfo.did
                            val model = bleSingleInfo.model
                            val latestFwAddMcuVer = bleSingleInfo.latestFwAddMcuVer
                            reportBluetoothDevFwVerInfo(did, model, latestFwAddMcuVer)
                            // 上传蓝牙升级日志
                            reportBluetoothDevOtaLog(bleSingleInfo, 2)
                            StatisticsUtil2.writeShowStatistics(
                                "show_single_bluetooth_results",
                                MParams().add("result", "1").json
                            )
                            mOtaDeviceInfo = null
                            mBinInfo = null
                            notifyProcessStateChanged(2051)
                            setBankLinkEnbled(true)
                        }

                        514 -> {
                            binding.messageview.setMessage(stateString)
                            binding.messageview.setProgress(null)
                        }

                        521 -> binding.messageview.setMessage(stateString)

                        523 -> {
                            binding.messageview.setMessage(stateString)
                            onPendingActiveImage()
                        }

                        else -> binding.messageview.setMessage(stateString)
                    }
                }
            }

            // Progress is shown only while mProcessState is 521 and the info is non-null; updates
            // in any other state are dropped.
            override fun onProgressChanged(progressInfo: DfuProgressInfo?) {
                super.onProgressChanged(progressInfo)
                ViewUtils.runOnUiThread {
                    if (mProcessState == 521) {
                        if (progressInfo != null) {
                            binding.messageview.setProgress(progressInfo)
                        }
                    }
                }
            }
        }

    /**
     * Picks the firmware file for the matched device, then connects. An existing file in the app's
     * Downloads folder is deleted so that a fresh copy is downloaded; the existing file is reused
     * only if that delete fails.
     */
    private fun selectOtaFile(device: NetworkingDevice) {
        val localPath = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        val path =
            bleSingleInfo.downUrl
        // The local name is what OkHttpClientManager.getFileName returns for downUrl, cut before
        // its first underscore. For example, abc_123.bin gives abc, and a name without an
        // underscore stays whole.
        val fileName = OkHttpClientManager.getFileName(path).substringBefore("_")
        val exists = File(localPath, fileName).let { it.exists() && !it.delete() }
        if (!exists) {
            binding.messageview.setMessage("文件下载中")
            HttpConnect.downloadFileAsync(
                bleSingleInfo.downUrl,
                localPath,
                fileName,
                object : OkHttpClientManager.ResultCallback<String>() {
                    override fun onError(call: Call, e: Exception) {
                        VAppLog.e(TAG, "downloadFileAsync fail! msg:" + e.message)
                        OtaSingleActivity.isUpdating = false
                        // The flag is cleared first, but views are touched only while the fragment
                        // is still added.
                        if (!isAdded) {
                            return
                        }
                        binding.lottieView.visibility = View.GONE
                        binding.tips.visibility = View.GONE
                        binding.messageview.visibility = View.GONE
                        binding.btnUpload.text = getString(R.string.retry)
                        binding.tvCause.text = "文件下载失败"
                        binding.ivResult.setBackgroundResource(R.drawable.icon_ota_failed)
                        binding.layoutResult.visibility = View.VISIBLE
                        binding.btnUpload.visibility = View.VISIBLE
                        if (mDfuAdapter != null) {
                            mDfuAdapter!!.abort()
                        }
                    }

                    override fun onResponse(response: String?) {
                        VAppLog.d(TAG, "downloadFileAsync file path:$response")
                        // A null response only logs; no result view is shown and no connect
                        // starts.
                        if (response == null) {
                            VAppLog.e(TAG, "downloadFileAsync response null")
                            return
                        }
                        mSelectedDevice = device.bluetoothDevice
                        // refreshBinInfo later copies this path into mFilePath, because
                        // mSelectedDevice is now set.
                        currentFilePath = localPath + "/" + fileName
                        // Progress is set to 30 once the file is present, before the connect
                        // starts.
                        binding.messageview.setProgress(30)
                        connectRemoteDevice(mSelectedDevice, false)
                    }
                }) { currentBytes, contentLength, finish ->
                if (contentLength == 0L) {
                    // A zero length is logged instead of dividing by it. Otherwise the percentage
                    // is currentBytes * 100 / contentLength; for example, 512 of 2048 bytes gives
                    // 25.
                    VAppLog.e(TAG, "contentLength is 0 !")
                } else {
                    VAppLog.d(
                        TAG, "downloadFileAsync progress=" + currentBytes * 100 / contentLength
                                + ",isFinish=" + finish
                    )
                }
            }
        } else {
            // The reuse path skips the progress-30 step and connects directly.
            VAppLog.d(TAG, "Ble Ota Bin already exists!")
            mSelectedDevice = device.bluetoothDevice
            currentFilePath = "$localPath/$fileName"
            connectRemoteDevice(mSelectedDevice, false)
        }
    }

    /**
     * Adds the image activation delay, plus the connection interval, latency and timeout from
     * settings, on top of whatever the base configuration set.
     */
    override fun configureDevOps() {
        super.configureDevOps()
        dfuConfig.activeImageDelayTime = SettingsHelper.getInstance()!!.dfuActiveImageDelayTime
        val connectionParameters: ConnectionParameters =
            ConnectionParameters.Builder()
                .maxInterval(SettingsHelper.getInstance()!!.dfuConnectionParameterMaxInterval)
                .minInterval(SettingsHelper.getInstance()!!.dfuConnectionParameterMinInterval)
                .latency(SettingsHelper.getInstance()!!.dfuConnectionParameterLatency)
                .timeout(SettingsHelper.getInstance()!!.dfuConnectionParameterTimeout)
                .build()
        dfuConfig.connectionParameters = connectionParameters
    }

    /**
     * Posted to the UI thread; event must be non-null. A scan timeout clears isUpdating and shows
     * a timeout failure with retry. A found device is cast to ScanEvent and matched in
     * onDeviceFound. Other event types, such as the publication-status one registered in
     * startMesh, do nothing.
     */
    override fun performed(event: Event<String>?) {
        ViewUtils.runOnUiThread {
            if (event!!.type.equals("com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT")) {
                OtaSingleActivity.isUpdating = false
                binding.lottieView.visibility = View.GONE
                binding.tips.visibility = View.GONE
                enableUI(true)
                binding.messageview.setMessage("没有搜到设备，请将手机靠近设备")
                binding.messageview.visibility = View.GONE
                binding.ivResult.setBackgroundResource(R.drawable.icon_ota_failed)
                binding.tvResult.text = "更新失败"
                binding.tvCause.text = "设备连接超时"
                binding.layoutResult.visibility = View.VISIBLE
                binding.btnUpload.text = getString(R.string.retry)
                binding.btnUpload.visibility = View.VISIBLE
            } else if (event.getType().equals("com.mimemex.ble.mesh.EVENT_TYPE_DEVICE_FOUND")) {
                val meshBleDevice = (event as ScanEvent).meshBleDevice!!
                onDeviceFound(meshBleDevice)
            }
        }
    }

    /**
     * 上传固件版本信息
     */
    private fun reportBluetoothDevFwVerInfo(did: Long, model: String, version: String) {
        // The body is built on the caller's thread, for example {"did":123,"model":m,"version":v},
        // and only the enqueue runs on the pool.
        val temObject = JSONObject()
        temObject.put("did", did)
        temObject.put("model", model)
        temObject.put("version", version)
        val toString = temObject.toString()
        val requestBody = toString.toRequestBody("application/json".toMediaTypeOrNull())
        ThreadPoolTask.execute {
            BleOtaHttpManager.getInstance().httpApi.reportBluetoothDevFwVerInfo(requestBody)
                .enqueue(SingleFwVerInfoCallback())
        }
    }

    /**
     * Returns the name of the running process with this pid. It returns null when the system gives
     * no process list or when no entry matches.
     */
    private fun getProcessName(cxt: Context, pid: Int): String? {
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    /**
     * Reports did, model, device name, the latest version as target and a status. The callers in
     * this class pass 2 after success and 3 after an error, and the same status goes to
     * SingleOtaLogCallback.
     */
    private fun reportBluetoothDevOtaLog(bleInfo: BleOtaSingleInfo.BleSingleInfo, statue: Int) {
        val temObject = JSONObject()
        temObject.put("did", bleInfo.did)
        temObject.put("model", bleInfo.model)
        temObject.put("devName", bleInfo.deviceName)
        temObject.put("targetFwVer", bleInfo.latestFwAddMcuVer)
        temObject.put("status", statue)
        val toString = temObject.toString()
        val requestBody = toString.toRequestBody("application/json".toMediaTypeOrNull())
        ThreadPoolTask.execute {
            BleOtaHttpManager.getInstance().httpApi.reportBluetoothDevOtaLog(requestBody)
                .enqueue(SingleOtaLogCallback(statue))
        }
    }

    companion object {
        private const val TAG = "OtaSingleFragment"
    }
}
