/*
 * Drives a firmware update that runs in a separate background service rather than in this
 * fragment. The fragment finds the selected device among paired devices or by scanning, copies the
 * DFU options from SettingsHelper into dfuConfig and sends them in a broadcast that starts the
 * service. Progress and errors come back as broadcasts, which InnerBroadcastReceiver turns into
 * message-view updates on the UI thread. Whether an update is running is decided by asking
 * ActivityManager whether the service class is running, and refresh uses that to switch between
 * the Stop and Upload buttons.
 */
package com.realsil.ota.ui

import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ViewUtils
import com.ixreno.ota.lib.R
import com.ixreno.ota.lib.databinding.ActivityDfuFunctionBackgroundBinding
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.dfu.support.DfuHelperImpl
import com.realsil.sdk.dfu.support.settings.SettingsHelper
import com.realsil.sdk.dfu.utils.BluetoothDfuAdapter
import com.realsil.sdk.dfu.utils.GattDfuAdapter

/**
 * The type argument fixes the adapter type that getDfuAdapter returns.
 */
class BackgroundDfuFragment : BaseBluetoothDfuFragment<GattDfuAdapter>() {
    /**
     * onDestroy unregisters this from the application context, and any exception from that call is
     * caught and printed.
     */
    private var mInnerBroadcastReceiver: InnerBroadcastReceiver? = null
    private var mToolBar: Toolbar? = null
    /**
     * Created lazily by initScannerPresenter, so it stays null until a scan is first needed; the
     * other callers go through null checks.
     */
    protected var mScannerPresenter: LeScannerPresenter? = null

    var rootView: View? = null
    /**
     * Every access uses safe calls, so when this is null the UI updates are skipped rather than
     * throwing.
     */
    private var binding: ActivityDfuFunctionBackgroundBinding? = null

    /**
     * Reads the live service state through isServiceRunning on each call rather than a local flag.
     */
    override fun isOtaProcessing(): Boolean {
        return this.isServiceRunning
    }

    /**
     * Fetches the shared instance once and caches it in mDfuAdapter; the final cast throws if
     * mDfuAdapter is still null or holds another adapter type.
     */
    override fun getDfuAdapter(): GattDfuAdapter {
        if (mDfuAdapter == null) {
            mDfuAdapter = GattDfuAdapter.getInstance(
                getActivity()
            ) as BluetoothDfuAdapter?
        }
        return mDfuAdapter as GattDfuAdapter
    }

    /**
     * An empty mFilePath leaves the earlier path in dfuConfig, and any exception, including one
     * from the service lookup, is logged and swallowed.
     */
    override fun refresh() {
        try {
            if (!TextUtils.isEmpty(mFilePath)) {
                dfuConfig.filePath = mFilePath
            }
            // While the service runs, Stop is shown and enabled and Upload is hidden; both paths
            // in this branch return, so the idle layout below is never applied.
            if (isOtaProcessing()) {
                val btnStop = binding?.btnStop
                if (btnStop != null) {
                    btnStop.setEnabled(true)
                }
                val btnStop1 = binding?.btnStop
                if (btnStop1 != null) {
                    btnStop1.setVisibility(View.VISIBLE)
                }
                val btnUpload = binding?.btnUpload
                if (btnUpload != null) {
                    btnUpload.setVisibility(View.GONE)
                    return
                }
                return
            }
            val btnStop2 = binding?.btnStop
            if (btnStop2 != null) {
                btnStop2.setVisibility(View.GONE)
            }
            val btnUpload2 = binding?.btnUpload
            if (btnUpload2 != null) {
                btnUpload2.setVisibility(View.VISIBLE)
            }
            val btnUpload3 = binding?.btnUpload
            if (btnUpload3 != null) {
                btnUpload3.setEnabled(true)
            }
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initialize() {
    }

    /**
     * A fixed value handed to the base class, which decides how it is used.
     */
    override fun getSettingsIndicator(): Int {
        return 3
    }

    /**
     * Stops any running scan so it does not keep going while the fragment is paused.
     */
    override fun onPause() {
        if (this.mScannerPresenter != null) {
            this.mScannerPresenter!!.stopScan()
        }
        super.onPause()
    }

    /**
     * Tears down the presenter after the base class; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, which the catch absorbs.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.mScannerPresenter != null) {
            this.mScannerPresenter!!.onDestroy()
        }
        try {
            getActivity()?.applicationContext?.unregisterReceiver(this.mInnerBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds new params with a 60000 ms (60 s) scan period on every call, but creates the
     * presenter only once with mScannerCallback; later calls only replace its params.
     */
    private fun initScannerPresenter() {
        val scannerParams = ScannerParams(17)
        scannerParams.scanPeriod = 60000L
        if (this.mScannerPresenter == null) {
            this.mScannerPresenter = LeScannerPresenter(
                getActivity(),
                scannerParams,
                this.mScannerCallback
            )
        }
        this.mScannerPresenter!!.scannerParams = scannerParams
    }

    /**
     * First looks for a paired device whose address equals mSelectedDevice and connects to it
     * directly, which skips the scan. For example, a matching paired device with no service
     * running leads to connectRemoteDevice and an early return. While an update runs, matches are
     * passed over and the method falls through to a fresh scan.
     */
    override fun processBackconnect() {
        super.processBackconnect()

        // the presenter is only created by initScannerPresenter(), so it may not exist yet
        val deviceList = mScannerPresenter?.getPairedDevices()
        if (deviceList != null && deviceList.size > 0) {
            for (device in deviceList) {
                val bluetoothDevice = device.device
                if (bluetoothDevice != null && mSelectedDevice != null
                    && bluetoothDevice.address == mSelectedDevice.address
                ) {
                    if (!isOtaProcessing()) {
                        ZLogger.v("bank connect with paired device:" + bluetoothDevice.address)
                        connectRemoteDevice(bluetoothDevice, false)
                        return
                    }
                }
            }
        }

        // init the ScannerParams and start scan
        this.initScannerPresenter()
        // The presenter is non-null here because initScannerPresenter has just created it if
        // needed.
        this.mScannerPresenter!!.startScan()
    }

    /**
     * Stops the scan so the scan callback cannot pick another device, stores the address in
     * dfuConfig, then posts message 3 to mHandle for the base class to handle; isHid is not used.
     */
    override fun connectRemoteDevice(bluetoothDevice: BluetoothDevice, isHid: Boolean) {
        mSelectedDevice = bluetoothDevice
        mScannerPresenter?.stopScan()
        dfuConfig.setAddress(mSelectedDevice.address)
        sendMessage(mHandle, 3)
    }

    /**
     * Does nothing without a selected device. Each option is read from SettingsHelper at the
     * moment of the call, so changed settings take effect on the next start; each `!!` throws if
     * SettingsHelper has no instance.
     */
    override fun startOtaProcess() {
        if (mSelectedDevice == null) {
            return
        }

        dfuConfig.setAddress((mSelectedDevice.address))
        dfuConfig.setBreakpointResumeEnabled(
            SettingsHelper.getInstance()!!.isDfuBreakpointResumeEnabled()
        )
        dfuConfig.setAutomaticActiveEnabled(
            SettingsHelper.getInstance()!!.isDfuAutomaticActiveEnabled()
        )
        dfuConfig.setBatteryCheckEnabled(
            SettingsHelper.getInstance()!!.isDfuBatteryCheckEnabled()
        )
        dfuConfig.setLowBatteryThreshold(
            SettingsHelper.getInstance()!!.getDfuLowBatteryThreshold()
        )
        dfuConfig.setBatteryLevelFormat(
            SettingsHelper.getInstance()!!.getDfuBatteryLevelFormat()
        )
        dfuConfig.setVersionCheckEnabled(
            SettingsHelper.getInstance()!!.isDfuVersionCheckEnabled()
        )
        dfuConfig.setVersionCheckMode(SettingsHelper.getInstance()!!.getDfuVersionCheckMode())
        dfuConfig.setIcCheckEnabled(SettingsHelper.getInstance()!!.isDfuChipTypeCheckEnabled())
        dfuConfig.setSectionSizeCheckEnabled(
            SettingsHelper.getInstance()!!.isDfuImageSectionSizeCheckEnabled()
        )

        // init throughput
        dfuConfig.setThroughputEnabled(
            SettingsHelper.getInstance()!!.isDfuThroughputEnabled()
        )

        // init mtu update
        dfuConfig.setMtuUpdateEnabled(
            SettingsHelper.getInstance()!!.isDfuMtuUpdateEnabled()
        )

        dfuConfig.setConParamUpdateLatencyEnabled(
            SettingsHelper.getInstance()!!.isDfuConnectionParameterLatencyEnabled()
        )

        // The whole config travels as the Parcelable extra "DFU_CONFIG". From Android 8.0 on,
        // implicit broadcasts mostly do not reach manifest-declared receivers, so the intent names
        // a component explicitly; older versions send by action alone.
        val dfuIntent = Intent()
        dfuIntent.putExtra("DFU_CONFIG", this.dfuConfig as Parcelable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dfuIntent.setAction("rtk_ACTION_START_OTA")
            dfuIntent.setComponent(
                ComponentName(
                    "com.realsil.ota",
                    "com.realsil.ota.function.RtkUpdateService"
                )
            )
        } else {
            dfuIntent.setAction("rtk_ACTION_START_OTA")
        }
        // Nothing is sent if the fragment is detached and getActivity() is null.
        getActivity()?.applicationContext?.sendBroadcast(dfuIntent)
    }

    /**
     * Turns off the base class back-link through setBankLinkEnbled(false) and builds scan params
     * that exclude devices without a name, with a 60 s period.
     */
    private fun selectTargetDevice() {
        this.setBankLinkEnbled(false)

        val scannerParams = ScannerParams(17)
        scannerParams.isNameNullable = false
        scannerParams.scanPeriod = 60000L
    }

    // Whether the background update service is running
    private val isServiceRunning: Boolean
        get() {
            // When the fragment is detached, the null result makes this cast throw, which refresh
            // catches.
            val manager =
                getActivity()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE asks for every entry, and the match is on the exact service class
            // name; from Android 8.0 this list only reports the caller's own services.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if ("com.realsil.ota.function.RtkUpdateService" == service.service.className) {
                    return true
                }
            }
            return false
        }

    /**
     * Looks up the toolbar in rootView and clears the message; here the Stop button only hides
     * itself and sends nothing to the service.
     */
    private fun setGUI() {
        mToolBar = rootView?.findViewById<Toolbar>(R.id.toolbar_actionbar)
        this.mToolBar?.setSubtitle(R.string.text_function_test_background)
        binding?.mMessageView?.setMessage(null)

        binding?.btnStop?.setOnClickListener {
            binding?.btnStop?.setVisibility(View.GONE)
        }
    }

    /**
     * Both branches move to the UI thread through ViewUtils.runOnUiThread before touching views,
     * and read the intent extras inside the runnable.
     */
    private inner class InnerBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            ZLogger.w(D, action)
            if (ACTION_BACKGROUND_OTA_PROGRESS_STATE_CHANGED == action) {
                ViewUtils.runOnUiThread(Runnable {
                    // A missing extra reads as 0, and the displayed text comes from
                    // DfuHelperImpl.getProgressStateResId.
                    val progressState = intent.getIntExtra(EXTRA_PROGRESS_STATE, 0)
                    val resString =
                        getString(DfuHelperImpl.getProgressStateResId(progressState))
                    // For example, state 258 is logged as "0x0102 - " followed by its text, since
                    // 258 is 0x102 padded to four hex digits.
                    val debug = String.format("0x%04X - %s", progressState, resString)
                    ZLogger.d(debug)

                    // State 258 clears the cached device and image info and reports 2049 to the
                    // base class, 514 clears the progress display, 523 calls onPendingActiveImage,
                    // and any other state only shows its text.
                    when (progressState) {
                        258 -> {
                            binding?.mMessageView?.setMessage(resString)
                            mOtaDeviceInfo = null
                            mBinInfo = null

                            notifyProcessStateChanged(2049)
                        }

                        514 -> {
                            binding?.mMessageView?.setMessage(resString)
                            binding?.mMessageView?.setProgress(null)
                        }

                        521 -> {
                            binding?.mMessageView?.setMessage(resString)
                        }

                        523 -> {
                            binding?.mMessageView?.setMessage(resString)
                            onPendingActiveImage()
                        }

                        else -> binding?.mMessageView?.setMessage(resString)
                    }
                })
            } else if (ACTION_BACKGROUND_OTA_ERROR == action) {
                ViewUtils.runOnUiThread(Runnable {
                    // Both extras default to 0, and an error type of 0 is parsed but never shown.
                    val errorType = intent.getIntExtra(EXTRA_ERROR_TYPE, 0)
                    val errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0)
                    val applicationContext = getActivity()?.applicationContext
                    // Skips the update when the fragment is no longer attached to an activity.
                    if (applicationContext == null) {
                        return@Runnable
                    }

                    val resString =
                        DfuHelperImpl.parseError(
                            applicationContext, errorType, errorCode
                        )
                    if (errorType != 0) {
                        binding?.mMessageView?.setMessage(resString)
                    }
                })
            }
        }

    }

    /**
     * These action and extra strings form the contract with the broadcast sender and must match
     * the strings it uses exactly.
     */
    companion object {
        private const val TAG = "BackgroundDfuActivity"

        /**
         * Passed as the first argument to ZLogger.w in onReceive.
         */
        private const val D = true

        const val ACTION_BACKGROUND_OTA_PROGRESS_STATE_CHANGED =
            "ACTION_BACKGROUND_OTA_PROGRESS_STATE_CHANGED"
        const val ACTION_BACKGROUND_OTA_PROGRESS_CHANGED = "ACTION_BACKGROUND_OTA_PROGRESS_CHANGED"
        const val ACTION_BACKGROUND_OTA_ERROR = "ACTION_BACKGROUND_OTA_ERROR"

        const val EXTRA_PROGRESS_STATE = "EXTRA_PROGRESS_STATE"
        const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        const val EXTRA_ERROR_TYPE = "EXTRA_ERROR_TYPE"
        const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"
    }
}
