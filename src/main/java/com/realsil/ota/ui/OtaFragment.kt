/*
 * Lists the Bluetooth devices that a server call offers for firmware update, marks the entries
 * whose MAC matches a mesh scan result, and updates them one at a time over GATT DFU. Positions in
 * bleOtaList are the unit of work: indexList queues them, index names the one in progress, and the
 * companion flag isUpdating blocks a second start. A run goes from selectOtaFile to the file
 * download, then connectRemoteDevice, then mDfuHelperCallback. Success, DFU error and download
 * failure each drop the position from the queue and either start the next one or reset the flags
 * and UI.
 */
package com.realsil.ota.ui

import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ViewUtils
import com.ixreno.ota.lib.R
import com.ixreno.ota.lib.databinding.ActivityDfuGattBinding
import com.realsil.ota.adapter.DeviceOtaListAdapter
import com.realsil.ota.http.BleOtaHttpManager
import com.realsil.ota.http.bean.BleOtaNewInfo
import com.realsil.ota.settings.AppSettingsHelper
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.core.bluetooth.GlobalGatt
import com.realsil.sdk.core.bluetooth.RtkBluetoothManager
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
import com.realsil.sdk.dfu.utils.ConnectParams
import com.realsil.sdk.dfu.utils.DfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.activity.AuthorizeHelpActivity
import com.mimemex.confignetwork.dialog.AuthorizeDialog
import com.mimemex.confignetwork.util.GpsUtil
import com.mimemex.iot.bluetooth.sub.mesh.BleMeshManager
import com.mimemex.iot.bluetooth.sub.mesh.SharedPreferenceHelper
import com.mimemex.iot.bluetooth.sub.mesh.core.MeshUtils
import com.mimemex.iot.bluetooth.sub.mesh.core.message.config.ModelPublicationStatusMessage
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event
import com.mimemex.iot.bluetooth.sub.mesh.foundation.EventListener
import com.mimemex.iot.bluetooth.sub.mesh.foundation.MeshConfiguration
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
import java.util.ArrayList
import java.util.UUID

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class OtaFragment : BaseBluetoothDfuFragment<GattDfuAdapter>(), EventListener<String> {

    /**
     * Backs the list adapter, and its positions are the values stored in index and indexList.
     * Entries are changed in place, then redrawn with notifyItemChanged(position, 1).
     */
    var bleOtaList: MutableList<BleOtaNewInfo.ResultBean.BleInfo?> = java.util.ArrayList()
    /**
     * Set after a download to the downloads directory plus "/" plus the cached file name.
     * refreshBinInfo copies it into mFilePath whenever a device is selected.
     */
    private var currentFilePath: String = ""
    var operatingAnim: Animation? = null
    private var mBluetoothStateChangeReceiver: BroadcastReceiver? = null
    private var mGPSStateChangeReceiver: BroadcastReceiver? = null
    private var rvDevices: RecyclerView? = null
    private var authorizeDialog: AuthorizeDialog? = null
    var mListAdapter: DeviceOtaListAdapter? = null
    /**
     * Position in bleOtaList of the device being updated, which every DFU callback writes to. It
     * becomes -1 when getNextOtaDevice finds the queue empty.
     */
    private var index = 0
    /**
     * Scanned devices whose MAC matched a list entry with status 1. A non-empty list lets the
     * upload-all button run, and its addresses stop a second scan hit for the same MAC from being
     * accepted.
     */
    var devices: MutableList<NetworkingDevice> = java.util.ArrayList()
    /**
     * Queue of list positions still to update. The head is the device in progress and stays there
     * until its run ends, when remove takes out the first entry equal to that position value.
     */
    private val indexList = ArrayList<Int>()
    /**
     * True while an upload-all run is active. While it is set, refresh keeps the upload button
     * disabled.
     */
    private var isAutoUpdate: Boolean = false
    private var mesh: MeshInfo? = null
    /**
     * LE scanner used only to find the device again in processBackconnect. It is stopped on
     * connect and on pause.
     */
    private var mScannerPresenter: LeScannerPresenter? = null

    lateinit var binding: ActivityDfuGattBinding

    /**
     * The upload button ends up enabled only when no upload-all run is active and at least one
     * entry has upStatus ENABLE. Any exception here, including one from refreshBinInfo, is logged
     * so that the forced file check below still runs.
     */
    override fun refresh(forceLoad: Boolean) {
        try {
            if (isAutoUpdate) {
                binding.btnUpload.isEnabled = false
            } else {
                binding.btnUpload.isEnabled = false
                for (i in bleOtaList.indices) {
                    val bleInfo = bleOtaList[i]
                    if (bleInfo != null && bleInfo.upStatus != null && bleInfo.upStatus == BleOtaNewInfo.UpdateStatus.ENABLE) {
                        binding.btnUpload.isEnabled = true
                    }
                }
            }
            refreshBinInfo(forceLoad)
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }

        if (forceLoad) {
            checkFileContent()
        }
    }

    /**
     * Loads and checks the firmware image header for the file downloaded for the selected device.
     * mBinInfo stays set only for a verified image with at least one bin stream, and only then is
     * the path handed to dfuConfig.
     */
    private fun refreshBinInfo(forceLoad: Boolean) {
        if (mSelectedDevice != null) {
            mFilePath = currentFilePath
        }
        // No path means nothing to load, so an image checked earlier is dropped as well.
        if (TextUtils.isEmpty(mFilePath)) {
            mBinInfo = null
            return
        }
        ZLogger.v(mFilePath!!)
        // A cached result is reused unless forceLoad is set, so a new file needs forceLoad or a
        // cleared mBinInfo.
        if (mBinInfo == null || forceLoad) {
            try {
                val settingsHelper: AppSettingsHelper = AppSettingsHelper.getInstance()!!
                // When the app setting fileLocation is 1, the builder also passes fileLocation(1).
                // Otherwise the two builders set the same options: work mode, suffix, device info,
                // and the chip, section-size and version checks taken from SettingsHelper.
                if (settingsHelper.fileLocation == 1) {
                    mBinInfo = FirmwareLoaderX.loadImageBinInfo(
                        LoadParams.Builder()
                            .with(requireContext().applicationContext)
                            .setWorkMode(dfuConfig.otaWorkMode)
                            .fileLocation(1)
                            .setFilePath(mFilePath!!)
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
                            .setFilePath(mFilePath!!)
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
                // A load failure leaves no image, so a later refresh tries to load it again.
                mBinInfo = null
                return
            }
        }
        if (mBinInfo != null) {
            // 4096: bin file verified successfully
            if (mBinInfo!!.status == 4096) {
                // An empty stream list is treated as an unusable image. A null list passes this
                // test.
                if (mBinInfo!!.supportBinInputStreams != null && mBinInfo!!.supportBinInputStreams.size <= 0) {
                    mBinInfo = null
                    return
                }
                for (stream in mBinInfo!!.supportBinInputStreams) {
                    VAppLog.i(TAG, stream.toString())
                }
                // Only a verified path reaches the DFU configuration used by the transfer.
                dfuConfig.setFilePath(mFilePath)
            } else {
                mBinInfo = null
            }
        }
    }

    /**
     * Runs the SDK and mesh setup before super.onCreate, so the base class starts with them ready.
     * gatewayInfo comes from the host activity's intent, and the safe cast passes null when it is
     * missing or of another type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val pid = android.os.Process.myPid()
        val processName = getProcessName(requireContext(), pid)
        BleMeshManager.getInstance().init(
            requireContext().applicationContext,
            activity?.intent?.getSerializableExtra("gatewayInfo") as? com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo.ResultBean.DeviceMeshConfigsBean
        )
        val configure: RtkConfigure = RtkConfigure.Builder()
            .debugEnabled(true)
            .printLog(true)
            .logTag("OTA")
            .globalLogLevel(3)
            .build()
        // Core initialization runs in every process. The Bluetooth manager, DFU and both settings
        // helpers are set up only when the current process name equals the package name, and a
        // null name from getProcessName skips them.
        RtkCore.initialize(requireContext(), configure)
        if (processName != null && processName == requireContext().packageName) {
            RtkBluetoothManager.initial(requireContext())
            RtkDfu.initialize(requireContext(), true)
            AppSettingsHelper.initialize(requireContext())
            SettingsHelper.initialize(requireContext())
        }
        initScannerPresenter()
        startMesh()

        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the UI, binds the DFU adapter to mDfuHelperCallback, and builds the list over
     * bleOtaList. Then it either shows the permission panel and dialog or shows the loading view
     * and requests the update list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityDfuGattBinding.inflate(layoutInflater)
        setGUI()
        // The dfuAdapter getter creates the singleton adapter on first use. The callback has to be
        // bound before any connect call can report back.
        dfuAdapter.initialize(mDfuHelperCallback)
        rvDevices = binding.root.findViewById(R.id.rv_multi_device)
        operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.progress_small)
        val lin: LinearInterpolator = LinearInterpolator()
        operatingAnim?.setInterpolator(lin)

        mListAdapter = DeviceOtaListAdapter(context, bleOtaList)
        // A row click passes its position to itemClick, which queues or starts that device.
        mListAdapter?.setOnItemClickListener(DeviceOtaListAdapter.onItemClickListener { position: Int -> itemClick(position) })
        rvDevices?.layoutManager = LinearLayoutManager(requireContext())
        rvDevices?.adapter = mListAdapter

        if (!checkPermission()) {
            binding.clOpenPermissions.visibility = View.VISIBLE
            showAuthorizeDialog(0)
        } else {
            if (activity != null) {
                binding.layoutLoading.visibility = View.VISIBLE
            }

            // The queue is emptied before a new list arrives, so old positions cannot point into
            // it.
            indexList.clear()
            getBleOtaInfo()
        }
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so the two receivers live only as
        // long as the view.
        registerReceiver()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        MeshService.getInstance().clear()
        activity?.unregisterReceiver(mBluetoothStateChangeReceiver)
        activity?.unregisterReceiver(mGPSStateChangeReceiver)
        // Stops any transfer that is running, so callbacks do not touch a binding that no longer
        // exists.
        dfuAdapter.abort()
        super.onDestroyView()
    }

    private fun registerReceiver() {
        // Re-checks permissions whenever the Bluetooth adapter state changes, unless an update is
        // running. The statistic records ble_type 1 when Bluetooth is off and 0 when it is on.
        mBluetoothStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                VAppLog.d(TAG, "mBluetoothStateChangeReceiver  :  " + intent.action)
                if (!isUpdating) {
                    checkPermissionView()
                    StatisticsUtils.writeShowStatistics(
                        "show_turnon_ble", null,
                        MParams().add("ble_type", if (!NetUtils.getIsBuleOpen(context)) 1 else 0).getJson()
                    )
                }
            }
        }
        activity?.registerReceiver(mBluetoothStateChangeReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // Location provider changes also re-run the permission check, because checkPermission
        // requires GPS to be on.
        mGPSStateChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                VAppLog.d(TAG, "gps state chanaged, restart scan")
                if (!isUpdating) {
                    checkPermissionView()
                }
            }
        }
        activity?.registerReceiver(mGPSStateChangeReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    /**
     * With every condition met, closes the dialog, hides the panel and fetches the list again.
     * Otherwise it aborts an adapter that already exists, stops the mesh scan, empties the queue
     * and list, and shows the dialog unless one is already showing.
     */
    fun checkPermissionView() {
        val permissionOpen = checkPermission()
        if (permissionOpen) {
            if (authorizeDialog?.isShowing == true) {
                authorizeDialog?.dismiss()
            }
            binding.clOpenPermissions.visibility = View.GONE
            binding.tips.text = activity?.getString(R.string.config_network_ota_tip)

            indexList.clear()
            getBleOtaInfo()
        } else {
            // Uses the field instead of the dfuAdapter getter, so no adapter is created just to
            // abort it.
            mDfuAdapter?.let {
                it.abort()
                isUpdating = false
            }
            MeshService.getInstance().stopScan()
            binding.clOpenPermissions.visibility = View.VISIBLE
            binding.tips.visibility = View.GONE
            binding.layoutRefresh.visibility = View.GONE
            indexList.clear()
            bleOtaList.clear()
            binding.btnUpload.visibility = android.view.View.GONE
            mListAdapter?.notifyDataSetChanged()
            if (authorizeDialog?.isShowing != true) {
                showAuthorizeDialog(0)
            }
        }
    }

    /**
     * Checks in order that Bluetooth is on; on Android 12 and later that BLUETOOTH_SCAN,
     * BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT are granted; that location permission is held; and
     * that GPS is on. The first failure returns false.
     */
    private fun checkPermission(): Boolean {
        val isOpen = NetUtils.getIsBuleOpen(context)
        if (!isOpen) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = PermissionUtils.isGranted(
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT"
            )
            if (!permissions) {
                return false
            }
        }
        val hasLocationPermission = AuthorizeHelpActivity.hasLocationPermission(requireActivity())
        if (!hasLocationPermission) {
            return false
        }
        val oPen = GpsUtil.isOPen(context)
        if (!oPen) {
            return false
        }
        return true
    }


    /**
     * Each call builds a new dialog and replaces the stored one, so the isShowing checks elsewhere
     * only see the latest dialog.
     */
    private fun showAuthorizeDialog(source: Int) {
        VAppLog.i(TAG, "showAuthorizeDialog")
        activity?.let {
            authorizeDialog = AuthorizeDialog(it, source)
            authorizeDialog?.show()
            StatisticsUtils.writeShowStatistics(
                "show_empower", null,
                MParams().add("empowe_type", 0).getJson()
            )
        }
    }

    /**
     * The clicked position is always added to the queue. If nothing is updating it becomes index
     * and starts at once. Otherwise it is shown as pending and waits. Example: position 2 running
     * with queue [2]; clicking 5 gives [2, 5]; when 2 ends, remove leaves [5] and getNextOtaDevice
     * makes 5 current.
     */
    private fun itemClick(index: Int) {
        if (checkPermission()) {
            // The mesh scan is stopped first so that scanning does not run alongside the DFU
            // connection.
            MeshService.getInstance().stopScan()
            binding.ivRefresh.clearAnimation()
            indexList.add(index)
            if (!isUpdating) {
                this.index = index
                isUpdating = true
                bleOtaList[index]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.IDLE)
                selectOtaFile(index)
            } else {
                bleOtaList[index]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.IDLE)
                setUpdateInfo(index, "待升级", 0, true, false)
                setStartButtonInfo(index, null, null, null, false)
                mListAdapter?.notifyItemChanged(index, 1)
            }
            // Recomputes the upload button: it stays enabled while any entry still has upStatus
            // ENABLE.
            binding.btnUpload.isEnabled = false
            for (i in bleOtaList.indices) {
                val bleInfo = bleOtaList[i]
                if (bleInfo?.getUpStatus() == BleOtaNewInfo.UpdateStatus.ENABLE) {
                    binding.btnUpload.isEnabled = true
                }
            }
        } else {
            // Without permission any transfer is aborted and the list is hidden behind the
            // permission panel.
            if (dfuAdapter != null) {
                dfuAdapter.abort()
                isUpdating = false
            }
            binding.tips.visibility = View.GONE
            binding.rvMultiDevice.visibility = View.GONE
            binding.layoutRefresh.visibility = View.GONE
            binding.clOpenPermissions.visibility = View.VISIBLE
            binding.btnUpload.visibility = View.GONE
            showAuthorizeDialog(0)
        }
    }

    /**
     * Bridges DFU adapter events to the list row at index. UI work is posted to the main thread
     * with runOnUiThread. All three end states of a run (finished, error, and download failure in
     * selectOtaFile) use the same remove, getNextOtaDevice, then continue-or-reset sequence.
     */
    private val mDfuHelperCallback: DfuAdapter.DfuHelperCallback = object : DfuAdapter.DfuHelperCallback() {
        override fun onStateChanged(state: Int) {
            super.onStateChanged(state)
            ViewUtils.runOnUiThread {
                when (state) {
                    // On state 527 the adapter's device info is kept for the image checks in
                    // refreshBinInfo, and message 3 is sent to mHandle.
                    527 -> {
                        mOtaDeviceInfo = dfuAdapter.otaDeviceInfo
                        sendMessage(mHandle, 3)
                    }
                    else -> {
                        // States 4097 and 4098 clear the device info, but only when no OTA is in
                        // progress.
                        if (state == 4097 || state == 4098) {
                            if (!isOtaProcessing) {
                                mOtaDeviceInfo = null
                                sendMessage(mHandle, 3)
                            }
                        }
                    }
                }
            }
        }

        // Reports the failure and marks the row failed with a retry button, then moves on to the
        // next queued position. If the queue is empty, it clears both run flags and shows the
        // refresh control again.
        override fun onError(type: Int, code: Int) {
            if (isOtaProcessing) {
                mOtaDeviceInfo = null
            }
            // The entry is read and reported on the callback thread, before the UI hop, using the
            // index current at that moment.
            val bleInfo = bleOtaList!![index]
            bleInfo?.let {
                // 3: OTA failed
                reportBluetoothDevOtaLog(it, 3)
                StatisticsUtil2.writeShowStatistics(
                    "show_bluetooth_upgrade_result", MParams().add("result", "0").getJson()
                )
            }
            ViewUtils.runOnUiThread {
                setUpdateInfo(index, "升级失败", 0, false, true)
                setStartButtonInfo(index, context?.getString(R.string.retry), Color.parseColor("#00BBBF"), true, true)
                mListAdapter?.notifyItemChanged(index, 1)

                notifyProcessStateChanged(2048)
                bleOtaList[index]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.FAILED)
                // Clearing the cached image forces the next device's file to be loaded fresh.
                mBinInfo = null
                indexList.remove(index)
                getNextOtaDevice()
                if (index != -1) {
                    selectOtaFile(index)
                } else {
                    isAutoUpdate = false
                    isUpdating = false
                    binding.btnUpload.isEnabled = false
                    binding.tips.text = activity?.getString(R.string.config_network_ota_tip)
                    binding.tips.visibility = View.VISIBLE
                    binding.layoutRefresh.visibility = View.VISIBLE
                }
            }
        }

        // Saves the state in mProcessState for onProgressChanged and shows the SDK's text for it
        // in the row. The row is redrawn after every state.
        override fun onProcessStateChanged(state: Int, throughput: Throughput?) {
            super.onProcessStateChanged(state, throughput)
            ViewUtils.runOnUiThread {
                mProcessState = state
                val progressString = getString(DfuHelperImpl.getProgressStateResId(state))
                when (state) {
                    514 -> {
                        // State 514 moves the row bar to 50.
                        setUpdateInfo(index, progressString, 50, null, null)
                    }

                    523 -> {
                        setUpdateInfo(index, progressString, null, null, null)
                        // On state 523 the row text is updated and onPendingActiveImage is called.
                        onPendingActiveImage()
                    }

                    521 -> {
                        setUpdateInfo(index, progressString, null, null, null)
                    }

                    // 258: OTA finished
                    258 -> {
                        setUpdateInfo(index, "已完成", 100, true, false)
                        mListAdapter?.notifyItemChanged(index, 1)
                        val bleInfo = bleOtaList!![index]
                        bleInfo?.let {
                            // On success it reports the entry's new version and a status-2 log,
                            // then clears the device info and the image so the next device starts
                            // clean.
                            reportBluetoothDevFwVerInfo(it.did, it.model, it.latestFwAddMcuVer)
                            // 2: OTA succeeded
                            reportBluetoothDevOtaLog(it, 2)
                            StatisticsUtil2.writeShowStatistics(
                                "show_bluetooth_upgrade_result", MParams().add("result", "1").getJson()
                            )
                        }
                        mOtaDeviceInfo = null
                        mBinInfo = null
                        notifyProcessStateChanged(2051)
                        // setBankLinkEnbled(true) is called on success before the queue moves on.
                        setBankLinkEnbled(true)
                        bleOtaList[index]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.SUCCESS)
                        indexList.remove(index)
                        getNextOtaDevice()
                        if (index != -1) {
                            selectOtaFile(index)
                        } else {
                            isAutoUpdate = false
                            isUpdating = false
                            binding.btnUpload.isEnabled = false
                            binding.tips.text = activity?.getString(R.string.config_network_ota_tip)
                            binding.tips.visibility = View.VISIBLE
                            binding.layoutRefresh.visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        setUpdateInfo(index, progressString, null, null, null)
                    }
                }
                mListAdapter?.notifyItemChanged(index, 1)
            }
        }

        // Only during state 521 is the transfer progress mapped into the row's upper half.
        // Example: totalProgress 41 gives 50 + 41 / 2 = 70 with integer division, 100 gives 100,
        // and 0 leaves the bar at 50.
        override fun onProgressChanged(dfuProgressInfo: DfuProgressInfo?) {
            super.onProgressChanged(dfuProgressInfo)
            ViewUtils.runOnUiThread {
                // 521: image transfer, mapped to the 50..100 progress range
                if (mProcessState == 521 && dfuProgressInfo != null) {
                    setUpdateInfo(index, null, if (dfuProgressInfo.totalProgress > 0) 50 + dfuProgressInfo.totalProgress / 2 else 50, null, null)
                    mListAdapter?.notifyItemChanged(index, 1)
                }
            }
        }
    }

    /**
     * 获取待升级蓝牙设备ota信息
     */
    private fun getBleOtaInfo() {
        // The request is queued from a pool thread, and its reply goes to BleOtaInfoCallback,
        // which holds this fragment.
        ThreadPoolTask.execute(Runnable {
            BleOtaHttpManager.getInstance().getHttpApi().bleUpdateList.enqueue(BleOtaInfoCallback(this))
        })
    }

    /**
     * Reads the head of the queue without removing it, so the device it picks stays queued until
     * its run ends. An empty queue gives -1.
     */
    private fun getNextOtaDevice() {
        index = if (indexList.size > 0) {
            indexList[0]
        } else {
            -1
        }
    }

    /**
     * Changes the row model in place and creates its UpdateInfo on first use. The message is
     * always written, even when null. A null progress, isShow or isFailed leaves that value
     * unchanged. Callers must call notifyItemChanged themselves.
     */
    private fun setUpdateInfo(index: Int, message: String?, progress: Int?, isShow: Boolean?, isFailed: Boolean?) {
        val bleInfo = bleOtaList!![index]
        if (bleInfo != null) {
            if (bleInfo!!.getUpdateInfo() == null) {
                bleInfo.setUpdateInfo(BleOtaNewInfo.ResultBean.UpdateInfo())
            }
            bleInfo.getUpdateInfo()
                ?.setMessage(message)
            if (progress != null) {
                bleInfo.getUpdateInfo()
                    ?.setProgress(progress)
            }
            if (isShow != null) {
                bleInfo.getUpdateInfo()
                    ?.setIsMessageShow(isShow)
            }
            if (isFailed != null) {
                bleInfo.getUpdateInfo()
                    ?.setIsFailed(isFailed)
            }
        }
    }

    /**
     * Follows the same rules as setUpdateInfo for the row button: the text is always written, and
     * a null colour, enabled or shown flag leaves that value as it was.
     */
    private fun setStartButtonInfo(index: Int, buttonText: String?, color: Int?, isEnabled: Boolean?, isShow: Boolean?) {
        val bleInfo = bleOtaList!![index]
        if (bleInfo != null) {
            if (bleInfo!!.getUpdateInfo() == null) {
                bleInfo.setUpdateInfo(BleOtaNewInfo.ResultBean.UpdateInfo())
            }
            bleInfo.getUpdateInfo()
                ?.setButtonText(buttonText)
            if (color != null) {
                bleInfo.getUpdateInfo()
                    ?.setButtonTextColor(color)
            }
            if (isEnabled != null) {
                bleInfo.getUpdateInfo()
                    ?.setIsButtonEnabled(isEnabled)
            }
            if (isShow != null) {
                bleInfo.getUpdateInfo()
                    ?.setIsButtonShow(isShow)
            }
        }
    }

    /**
     * 查找要升级的设备
     */
    private fun selectOtaFile(urlIndex: Int) {
        binding.tips.text = activity?.getString(R.string.config_network_otaing_tip)
        binding.tips.visibility = View.VISIBLE
        binding.layoutRefresh.visibility = View.GONE
        setUpdateInfo(urlIndex, null, null, true, false)
        setStartButtonInfo(urlIndex, null, null, null, false)
        mListAdapter?.notifyItemChanged(urlIndex, 1)
        // getExternalFilesDir returns null when shared storage is not available.
        val directDownload = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.getAbsolutePath()
        val fileName = OkHttpClientManager.getFileName(bleOtaList[urlIndex]?.downUrl)
        // The cached file name is the part of the URL file name before the first "_", or the whole
        // name when there is none. Example: "abc_1.2.bin" is stored as "abc". A later URL with
        // the same prefix replaces that file.
        val binFileName = fileName.substringBefore("_")
        // The file lives in the app's external downloads directory. It is also the path that
        // onResponse and the other branch store in currentFilePath.
        val binFilePath = File(directDownload, binFileName)
        // A file already present is deleted and downloaded again; it is used as is only if it
        // cannot be deleted.
        if (!binFilePath.exists() || binFilePath.delete()) {
            setUpdateInfo(urlIndex, "下载中", null, null, null)
            mListAdapter?.notifyItemChanged(urlIndex, 1)
            // Downloads the file, then on success picks the row's BluetoothDevice, which
            // onDeviceFound set, and connects to it. A row without a device is left marked
            // UPDATING and no connection starts.
            HttpConnect.downloadFileAsync(
                bleOtaList[urlIndex]?.downUrl,
                directDownload, binFileName,
                object : OkHttpClientManager.ResultCallback<String>() {
                    // A failed download is handled like a DFU error, marking the row failed and
                    // moving the queue on. It sends no OTA log or result statistic.
                    override fun onError(call: Call, exception: Exception) {
                        VAppLog.e(TAG, "downloadFileAsync fail! msg:" + exception.message)
                        ViewUtils.runOnUiThread {
                            setUpdateInfo(urlIndex, "升级失败", 0, false, true)
                            setStartButtonInfo(urlIndex, context?.getString(R.string.retry), Color.parseColor("#00BBBF"), true, true)
                            bleOtaList[urlIndex]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.FAILED)
                            mListAdapter?.notifyItemChanged(urlIndex, 1)
                            indexList.remove(urlIndex)
                            getNextOtaDevice()
                            if (index != -1) {
                                selectOtaFile(index)
                            } else {
                                isAutoUpdate = false
                                isUpdating = false
                                binding.btnUpload.isEnabled = false
                                binding.tips.text = activity?.getString(R.string.config_network_ota_tip)
                                binding.tips.visibility = View.VISIBLE
                                binding.layoutRefresh.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onResponse(responsePath: String?) {
                        VAppLog.d(TAG, "downloadFileAsync file path:" + responsePath)
                        // A null path is only logged, and the queue is not moved on.
                        if (responsePath == null) {
                            VAppLog.e(TAG, "downloadFileAsync response null")
                            return
                        }
                        mSelectedDevice = bleOtaList!![urlIndex]?.getBlutoothDevice()
                        currentFilePath = directDownload.plus("/").plus(binFileName)
                        bleOtaList!![urlIndex]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.UPDATING)
                        if (mSelectedDevice != null) {
                            // The bar stands at 30 after the download, before the connection and
                            // the DFU stages that start at 50.
                            setUpdateInfo(urlIndex, null, 30, null, null)
                            mListAdapter?.notifyItemChanged(urlIndex, 1)
                            connectRemoteDevice(mSelectedDevice!!, false)
                        }
                    }
                },
                { totalBytes: Long, contentLength: Long, isFinish: Boolean ->
                    if (contentLength == 0L) {
                        VAppLog.e(TAG, "contentLength is 0 !")
                    } else {
                        // Used only for logging. The multiplication is done in Long; for example,
                        // 512 of 2048 bytes logs 25.
                        val progress = totalBytes * 100 / contentLength
                        VAppLog.d(TAG, "downloadFileAsync progress=" + progress + ",isFinish=" + isFinish)
                    }

                }
            )
        } else {
            VAppLog.d(TAG, "Ble Ota Bin already exists!")
            mSelectedDevice = bleOtaList!![urlIndex]?.getBlutoothDevice()
            currentFilePath = directDownload.plus("/").plus(binFileName)
            bleOtaList!![index]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.UPDATING)
            if (mSelectedDevice != null) {
                setUpdateInfo(urlIndex, "下载完成", 30, null, null)
                mListAdapter?.notifyItemChanged(urlIndex, 1)
                connectRemoteDevice(mSelectedDevice!!, false)
            }
        }
    }

    /**
     * After the base setup, applies the active-image delay and the connection interval, latency
     * and timeout from SettingsHelper.
     */
    override fun configureDevOps() {
        super.configureDevOps()
        dfuConfig.setActiveImageDelayTime(SettingsHelper.getInstance()!!.dfuActiveImageDelayTime)
        dfuConfig.setConnectionParameters(
            ConnectionParameters.Builder()
                .maxInterval(SettingsHelper.getInstance()!!.dfuConnectionParameterMaxInterval)
                .minInterval(SettingsHelper.getInstance()!!.dfuConnectionParameterMinInterval)
                .latency(SettingsHelper.getInstance()!!.dfuConnectionParameterLatency)
                .timeout(SettingsHelper.getInstance()!!.dfuConnectionParameterTimeout)
                .build()
        )
    }

    /**
     * Labels the button of the row at index, not the row of the device argument, so index must
     * already point at that device. It stops the LE scan, points dfuConfig at the address, sends
     * messages 3 and 1 to mHandle, then asks the adapter to connect.
     */
    override fun connectRemoteDevice(bluetoothDevice: BluetoothDevice, isHid: Boolean) {
        VAppLog.d(TAG, "connectRemoteDevice.index:$index")
        setStartButtonInfo(index, "建立连接", 0, null, null)
        mListAdapter?.notifyItemChanged(index, 1)
        mSelectedDevice = bluetoothDevice
        mScannerPresenter?.stopScan()
        dfuConfig.setAddress(bluetoothDevice.address)
        sendMessage(mHandle, 3)
        sendMessage(mHandle, 1)
        val builder: ConnectParams.Builder = ConnectParams.Builder()
            .address(bluetoothDevice.address)
            .reconnectTimes(SettingsHelper.getInstance()!!.dfuMaxReconnectTimes)
            .localName(dfuConfig.localName)
            .batteryValueFormat(1)
        val uuidString: String? = SettingsHelper.getInstance()!!.otaServiceUUID
        // A custom OTA service UUID is used only when the setting is non-empty. UUID.fromString
        // throws IllegalArgumentException for a malformed value.
        if (!uuidString.isNullOrEmpty()) {
            builder.otaServiceUuid(UUID.fromString(uuidString))
        }
        dfuAdapter.connectDevice(builder.build())
    }

    /**
     * Builds ScannerParams(17) with a 60000 ms (60 s) scan period. The presenter is created once;
     * later calls only replace its parameters.
     */
    private fun initScannerPresenter() {
        val scannerParams = ScannerParams(17)
        scannerParams.setScanPeriod(60000)
        if (mScannerPresenter == null) {
            mScannerPresenter = LeScannerPresenter(requireContext(), scannerParams, mScannerCallback)
        }
        mScannerPresenter?.setScannerParams(scannerParams)
    }

    /**
     * If the selected device is already among the paired devices and no OTA is in progress, it
     * returns without scanning. Otherwise it passes 6000 to blockBankLink, then restarts the LE
     * scanner to find the device again.
     */
    override fun processBackconnect() {
        super.processBackconnect()
        // Relies on the presenter created in onCreate.
        val pairedDevices = mScannerPresenter!!.pairedDevices
        if (pairedDevices != null && pairedDevices.size > 0) {
            for (innerDevice in pairedDevices) {
                val device = innerDevice.device ?: continue
                if (mSelectedDevice?.address?.let { device.address == it } == true
                    && !isOtaProcessing
                ) {
                    VAppLog.d(TAG, "banklink paired device:" + device.address)
                    return
                }
            }
        }

        VAppLog.d(TAG, "wait acl connected")
        blockBankLink(6000)
        VAppLog.d(TAG, "auto scan to connect")
        initScannerPresenter()
        mScannerPresenter?.startScan()
    }

    private fun setGUI() {
        binding.tvOpenNow.setOnClickListener {
            StatisticsUtils.writeClickStatistics("click_auto_discovery_turnon_ble", null, null)
            showAuthorizeDialog(0)

        }

        // Upload-all needs permission and at least one scanned match. When idle, it queues every
        // ENABLE entry in list order and starts the head. If none are found, only isAutoUpdate is
        // cleared.
        binding.btnUpload.setOnClickListener {
            StatisticsUtil2.writeClickStatistics("click_all_upgrade")
            val permissionOpen = checkPermission()
            if (permissionOpen) {
                if (devices.size > 0) {
                    isAutoUpdate = true
                    if (!isUpdating) {
                        MeshService.getInstance().stopScan()
                        it.isEnabled = false
                        isUpdating = true
                        for (i in bleOtaList.indices) {
                            val bleInfo = bleOtaList[i]
                            if (bleInfo?.upStatus == BleOtaNewInfo.UpdateStatus.ENABLE) {
                                indexList.add(i)
                                bleOtaList[i]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.IDLE)
                                setUpdateInfo(i, "待升级", 0, true, false)
                                setStartButtonInfo(i, null, null, null, false)
                                mListAdapter?.notifyItemChanged(i, 1)
                            }
                        }
                        getNextOtaDevice()
                        if (index != -1) {
                            selectOtaFile(index)
                        } else {
                            isAutoUpdate = false
                        }
                    } else {
                        // While a device is updating, every other row's button is greyed and
                        // disabled, and ENABLE rows join the queue. Example: device 1 running with
                        // queue [1], rows 0 and 3 enabled, gives [1, 0, 3], so 0 runs next.
                        for (i in bleOtaList.indices) {
                            if (i != index) {
                                setStartButtonInfo(i, null, Color.parseColor("#909192"), false, null)
                                if (bleOtaList[i]?.upStatus == BleOtaNewInfo.UpdateStatus.ENABLE) {
                                    bleOtaList[i]?.setUpdateStatus(BleOtaNewInfo.UpdateStatus.IDLE)
                                    indexList.add(i)
                                    setStartButtonInfo(i, null, null, null, false)
                                    setUpdateInfo(i, "待升级", null, true, false)
                                    mListAdapter?.notifyItemChanged(i, 1)
                                }
                            }
                        }
                    }
                    it.isEnabled = false
                }
            } else {
                if (dfuAdapter != null) {
                    dfuAdapter.abort()
                    isUpdating = false
                }
                binding.tips.visibility = View.GONE
                binding.layoutRefresh.visibility = View.GONE
                binding.rvMultiDevice.visibility = View.GONE
                binding.btnUpload.visibility = View.GONE
                binding.clOpenPermissions.visibility = View.VISIBLE
                showAuthorizeDialog(0)
            }
        }

        // Drops the queue, resets index to 0, spins the refresh icon and fetches the list again.
        // The list entries are kept until the reply arrives.
        binding.layoutRefresh.setOnClickListener(View.OnClickListener {
            MeshService.getInstance().stopScan()
            StatisticsUtil2.writeClickStatistics("click_bluetooth_upgrade_refresh")
            index = 0
            indexList.clear()

            binding.tips.text = activity?.getString(R.string.config_network_ota_tip)
            binding.tips.visibility = View.VISIBLE
            binding.layoutRefresh.visibility = View.VISIBLE
            binding.ivRefresh.startAnimation(operatingAnim)
            binding.btnUpload.visibility = View.GONE
            getBleOtaInfo()
        })

        // Unlike refresh, this also empties the list at once and shows the loading view.
        binding.vepReload.setButtonOnclickListner {
            if (activity != null) {
                binding.layoutLoading.visibility = View.VISIBLE
            }
            index = 0
            indexList.clear()
            bleOtaList.clear()
            mListAdapter?.notifyDataSetChanged()
            getBleOtaInfo()
        }
    }

    /**
     * Registers this fragment for the scan-timeout, device-found and publication-status events,
     * starts the mesh service, then clears the cached node state.
     */
    private fun startMesh() {
        BleMeshManager.getInstance().addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", this)
        BleMeshManager.getInstance().addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_DEVICE_FOUND", this)
        BleMeshManager.getInstance().addEventListener(ModelPublicationStatusMessage::class.java.getName(), this)
        startMeshService()
        resetNodeState()
        mesh = BleMeshManager.getInstance().meshInfo
    }

    /**
     * The service must be initialized before the network configuration built from the current mesh
     * info is applied. The DLE flag is read from shared preferences.
     */
    private fun startMeshService() {
        MeshService.getInstance().init(requireContext(), BleMeshManager.getInstance())
        val configuration: MeshConfiguration = BleMeshManager.getInstance().meshInfo.convertToConfiguration()
        MeshService.getInstance().setupMeshNetwork(configuration)
        MeshService.getInstance().checkBluetoothState()
        val enabled: Boolean = SharedPreferenceHelper.isDleEnable(requireContext())
        MeshService.getInstance().resetDELState(enabled)
    }

    /**
     * Marks every known node's on/off state as -1 and zeroes brightness and temperature. A null
     * node list is skipped.
     */
    private fun resetNodeState() {
        val meshInfo: MeshInfo = BleMeshManager.getInstance().meshInfo
        if (meshInfo.nodes != null) {
            for (nodeInfo in meshInfo.nodes) {
                nodeInfo.onOff = -1
                nodeInfo.lum = 0
                nodeInfo.temp = 0
            }
        }
    }

    /**
     * Starts a mesh scan with a 30000 ms (30 s) timeout. Its results arrive in performed.
     */
    fun startScan() {
        enableUI(false)
        val parameters = ScanParameters.getDefault(true, false)
        parameters.setScanTimeout(30000)
        MeshService.getInstance().startScan(parameters)
    }

    private fun enableUI(enable: Boolean) {
        MeshService.getInstance().idle(false)
    }

    /**
     * Mesh events are handled on the main thread. A timeout shows the refresh control and stops
     * its animation. A found device is cast to ScanEvent, so that event type must carry one.
     * Publication-status events reach this method but nothing here handles them.
     */
    override fun performed(event: Event<String>) {
        ViewUtils.runOnUiThread {
            if (event.type == "com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT") {
                binding.tips.visibility = View.VISIBLE
                binding.layoutRefresh.visibility = View.VISIBLE
                binding.ivRefresh.clearAnimation()
                enableUI(true)
            } else if (event.type == "com.mimemex.ble.mesh.EVENT_TYPE_DEVICE_FOUND") {
                val de = (event as ScanEvent).meshBleDevice
                onDeviceFound(de, de.rssi)
            }
        }
    }

    /**
     * True only when an IDLE device with an equal UUID is already in devices. Devices in any other
     * state are ignored.
     */
    private fun deviceExists(deviceUUID: ByteArray): Boolean {
        for (device in devices) {
            if (device.state == NetworkingState.IDLE) {
                if (Arrays.equals(deviceUUID, device.nodeInfo.deviceUUID)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches a scan hit to a list entry by MAC: the list stores the scanned address with "00:00:"
     * in front. For example, a scan of AA:BB:CC:DD:EE:FF matches an entry holding
     * 00:00:AA:BB:CC:DD:EE:FF. Service data shorter than 9 bytes drops the hit.
     */
    private fun onDeviceFound(meshBleDevice: MeshBleDevice, rssi: Int) {
        val mac: String = meshBleDevice.device.address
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
        val mDevice: NetworkingDevice = NetworkingDevice(nodeInfo)
        mDevice.bluetoothDevice = meshBleDevice.device
        mDevice.state = NetworkingState.IDLE
        mDevice.addLog("scan", "device found")
        val macAddress = mDevice.bluetoothDevice.address.toString()
        //多设备升级
        for (j in 0 until bleOtaList.size) {
            if ("00:00:" + macAddress == bleOtaList[j]?.getMac()) {
                var isEdit = false
                // Checks whether this MAC was accepted before, so repeated scan hits do not attach
                // it again.
                for (i in devices.indices){
                    if (macAddress == devices[i].bluetoothDevice.address.toString()) {
                        isEdit = true
                    }
                }
                if (!isEdit) {
                    // Only an entry with status 1 is made ready. Its device, RSSI and the devices
                    // list are all updated together.
                    bleOtaList[j]?.takeIf { it.status == 1 }?.apply {
                        setUpdateStatus(BleOtaNewInfo.UpdateStatus.ENABLE)
                        setBluetoothDevice(mDevice.bluetoothDevice)
                        setRssi(rssi)
                        devices.add(mDevice)
                        mListAdapter?.notifyItemChanged(j, 1)
                    }
                }
            }
        }

        // Shows the upload-all button once any device has been accepted.
        if (devices.size > 0) {
            binding.btnUpload.visibility = View.VISIBLE
            binding.btnUpload.isEnabled = true
        }
    }

    /**
     * Fetches the singleton adapter into the base field on first use. Later calls return the same
     * object.
     */
    override fun getDfuAdapter(): GattDfuAdapter {
        if (mDfuAdapter == null) {
            mDfuAdapter = GattDfuAdapter.getInstance(requireContext())
        }
        return mDfuAdapter as GattDfuAdapter
    }

    override fun onResume() {
        super.onResume()
        // Applies the close-GATT-on-error setting to the global flag on every resume, so a
        // settings change takes effect on return.
        GlobalGatt.CLOSE_GATT_ENABLED = SettingsHelper.getInstance()!!.isDfuErrorActionCloseGattEnabled
    }

    override fun onPause() {
        mScannerPresenter?.stopScan()
        super.onPause()
    }

    override fun onStop() {
        binding.ivRefresh.clearAnimation()
        super.onStop()
    }

    /**
     * Besides tearing down the scanner and the adapter, clears both flags. isUpdating lives in the
     * companion object and would otherwise carry over to the next instance of this fragment.
     */
    override fun onDestroy() {
        BleMeshManager.getInstance().removeEventListener(this)
        super.onDestroy()
        mScannerPresenter?.onDestroy()
        mDfuAdapter?.let {
            it.abort()
            it.close()
        }
        isUpdating = false
        isAutoUpdate = false
    }

    /**
     * 上报设备固件版本信息
     */
    private fun reportBluetoothDevFwVerInfo(did:Long,model:String,version:String){
        // Sends the device id, model and the version just installed as a JSON body from a pool
        // thread. The reply goes to OtaFwVerInfoCallback.
        val json = JSONObject().apply {
            put("did", did)
            put("model", model)
            put("version", version)
        }
        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        ThreadPoolTask.execute {
            BleOtaHttpManager.getInstance().httpApi.reportBluetoothDevFwVerInfo(requestBody)
                .enqueue(OtaFwVerInfoCallback())
        }
    }

    /**
     * 上报蓝牙升级日志记录
     */
    private fun reportBluetoothDevOtaLog(bleInfo: BleOtaNewInfo.ResultBean.BleInfo,statue:Int){
        // The callers in this fragment pass status 2 after a finished OTA and 3 after a DFU error.
        // The value is sent in the body and also given to OtaLogCallback.
        val json = JSONObject().apply {
            put("did", bleInfo.did)
            put("model", bleInfo.model)
            put("devName", bleInfo.deviceName)
            put("targetFwVer", bleInfo.latestFwAddMcuVer)
            put("familyId", bleInfo.familyId)
            put("familyName", bleInfo.familyName)
            put("roomId", bleInfo.roomId)
            put("roomName", bleInfo.roomName)
            put("status", statue)
        }
        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        ThreadPoolTask.execute {
            BleOtaHttpManager.getInstance().httpApi.reportBluetoothDevOtaLog(requestBody)
                .enqueue(OtaLogCallback(statue))
        }
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private fun getProcessName(cxt: Context, pid: Int): String? {
        // Returns null when the system gives no process list or no entry has a matching pid.
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    override fun initialize() {
    }

    override fun getSettingsIndicator(): Int {
        return 7
    }

    companion object {
        private val TAG = "GattDfuFragment"
        /**
         * Kept in the companion object, so all instances share it. The broadcast receivers read it
         * to skip permission checks while a run is active, and onDestroy resets it.
         */
        var isUpdating: Boolean = false
    }
}
