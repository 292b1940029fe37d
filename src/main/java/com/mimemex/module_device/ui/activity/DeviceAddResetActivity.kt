/*
 * Runs the device-reset step of adding a device. It reads the launch extras, checks Bluetooth,
 * Wi-Fi, GPS and location permission according to the device's connect type, and then asks
 * DeviceResetPresenter to scan. The presenter's callbacks come back as scan status, reset steps,
 * progress and a dialog of nearby devices. Every check goes through requestNext, which runs on
 * each onResume and whenever the receiver sees a Bluetooth, location-provider or Wi-Fi state
 * change; if a check fails it shows or refreshes an AuthorizeDialog instead of scanning. The
 * isScanning flag allows one search per resume, and onResume clears it.
 */
package com.mimemex.module_device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.mvp.BaseMvpActivity
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.lib_base_mimemex.util.MimemexPermissionUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.ResetDeviceDetailBinder
import com.mimemex.module_device.data.entity.DeviceAddResetInfo
import com.mimemex.module_device.databinding.ActivityNetworkConnectingBinding
import com.mimemex.module_device.dialog.AuthorizeDialog
import com.mimemex.module_device.dialog.NearByDeviceDialog
import com.mimemex.module_device.presenter.DeviceResetPresenter
import com.mimemex.module_device.presenter.contract.DeviceResetContract
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.module_device.util.RotateAnimationUtils
import com.mimemex.module_device.util.UpLogUtils
import java.io.Serializable
import libs.espressif.app.AppUtil
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

@Route(path = DeviceRouterPath.ActivityPath.DEVICE_RESET)
class DeviceAddResetActivity : BaseMvpActivity<DeviceResetPresenter>(), DeviceResetContract.IView {

    companion object {
        /**
         * Taken from the nested Companion class, so the name ends in "$Companion" rather than
         * naming the activity itself.
         */
        private val TAG = Companion::class.java.name

        /**
         * Same as the five-argument launch, with an empty string as the mac extra.
         */
        fun launch(context: Context, netSource: Int, deviceAddInfo: DeviceAddInfo, secondCategoryDevices: List<DeviceAddInfo>?) {
            launch(context, netSource, "", deviceAddInfo, secondCategoryDevices)
        }

        /**
         * The list is stored only if it is Serializable at runtime; otherwise the safe cast gives
         * null and the key holds null. The presenter's initData receives the whole intent, while
         * initData here reads only "net_source".
         */
        fun launch(context: Context, netSource: Int, mac: String?, deviceAddInfo: DeviceAddInfo, secondCategoryDevices: List<DeviceAddInfo>?) {
            val bundle = Bundle()
            bundle.putInt("net_source", netSource)
            bundle.putString("mac", mac)
            bundle.putSerializable("deviceAddInfo", deviceAddInfo)
            bundle.putSerializable("secondCategoryDevices", secondCategoryDevices as? Serializable)
            launch(context, bundle)
        }

        /**
         * Any caller can pass a prebuilt bundle, as long as it uses the same keys the other
         * overload writes.
         */
        fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, DeviceAddResetActivity::class.java)
            intent.putExtras(bundle)
            ActivityUtils.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityNetworkConnectingBinding
    private var stateReceiver: BroadcastReceiver? = null
    private var nearByDeviceDialog: NearByDeviceDialog? = null
    private var fromSource = 0
    /**
     * Read from the "net_source" extra, default 0, and sent with the statistics events and to
     * AuthorizeDialog.
     */
    private var netSource = 0
    /**
     * Set once a search has started and cleared on each resume, so repeated state broadcasts do
     * not start overlapping searches.
     */
    private var isScanning = false
    /**
     * Kept so that a later failed check refreshes the dialog already on screen instead of stacking
     * a second one.
     */
    private var authorizeDialog: AuthorizeDialog? = null
    /**
     * Holds one object with the model name; it is sent as the "model" field of the Bluetooth-off
     * and Wi-Fi-off statistics events.
     */
    private lateinit var jsonArray: JSONArray

    override fun getTargetView(): View {
        binding = ActivityNetworkConnectingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContentViewId(): Int = 0

    override fun initView() {
        registerReceiver()
        binding.nsvScroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The title text shows once the scroll passes half the title bar's height. For
                // example, with a 96 px bar it appears from scrollY 49 and hides again at 48.
                if (scrollY > rlTitleBar.height / 2) {
                    initBaseTitleBar(getString(R.string.device_reset_page_title))
                    tvBaseBarTitle.visibility = View.VISIBLE
                } else {
                    initBaseTitleBar("")
                    tvBaseBarTitle.visibility = View.GONE
                }
            }

        })
        // initData must come first, since it fills the presenter data and jsonArray that the
        // permission checks and the next button read.
        initData()
        initSearch()
    }

    override fun rightIconClick(v: View?) {
        StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_netallfailpage_feeback", null, MParams().add("source", 0).json)
        UpLogUtils.uploadLog()
        val bundle = Bundle()
        // Uses a safe call on mDeviceAddInfo, unlike the rest of the class, and a fixed error code
        // from genErrorCode(1, 1).
        val deviceMsg = "产品model：\n" + mPresenter.mDeviceAddInfo?.modelName + " 错误码： " + DeviceConnectError.genErrorCode(1, 1)
        // The "code" text handed to the customer-service screen holds the user id, the app version
        // and the model with its error code, one item per line.
        bundle.putString("code", "云米用户id：" + MimemexUserManager.getUser(ActivityUtils.getTopActivity())?.userId + "\n" +
                "App版本(Android)：" + AppUtil.getVersionName(ActivityUtils.getTopActivity()) + "\n" +
                "配网错误：\n" +
                deviceMsg)
        RouterUtil.navigation("/app/CustomerServiceActivity", bundle)
    }

    override fun onResume() {
        super.onResume()
        // Cleared before each check, so coming back from settings or another screen always starts
        // a new search once the checks pass.
        isScanning = false
        startSearch()
    }

    override fun onRestart() {
        super.onRestart()
        // Hides the customer-service icon that SCAN_FAIL adds; updateScanLayout adds it again only
        // while it is not visible.
        ivBaseBarRight.visibility = View.GONE
    }

    override fun onDestroy() {
        unregisterReceiver()
        // Stops the rotation started in updateScanLayout before the view is torn down.
        binding.ivScanning.clearAnimation()
        super.onDestroy()
    }

    private fun initData() {
        mPresenter.initData(intent)
        netSource = intent.getIntExtra("net_source", 0)
        jsonArray = JSONArray()
        jsonArray.put(MParams().add("model", mPresenter.mDeviceAddInfo.modelName).json)
        binding.tvName.text = mPresenter.getDeviceName()
    }

    private fun initSearch() {
        // Clicks within 500 ms of the last one are dropped, so one tap calls clickNext only once.
        ClickUtils.applySingleDebouncing(binding.lvNext, 500) {
            mPresenter.clickNext()
        }
    }

    private fun startSearch() {
        requestNext()
    }

    private fun requestNext() {
        //网络授权弹窗
        StatisticsUtil2.writeShowStatistics("show_empower", MParams().add("empowe_type", 1).json)
        // These flags reach the dialog only through the authorization branch below; the failure
        // branches inside the when pass their own fixed values.
        var shouldBlue = false
        var shouldWifi = false
        when (mPresenter.mDeviceAddInfo.connectType) {
            1, 17 -> {// 检查wifi
                if (!checkWifiPermission()) {
                    // Wi-Fi only: no Bluetooth check, but Wi-Fi must be enabled.
                    showAuthorizeDialog(false, true)
                    return
                } else {
                    shouldWifi = true
                }
            }

            2, 13 -> {// 检查蓝牙
                if (!checkBluePermission()) {
                    // Uses the defaults, which check Bluetooth but not whether Wi-Fi is on.
                    showAuthorizeDialog()
                    return
                } else {
                    shouldBlue = true
                }
            }

            3, 15 -> {// 检查蓝牙和wifi
                if (checkBluePermission() && checkWifiPermission()) {
                    shouldBlue = true
                    shouldWifi = true
                } else {
                    showAuthorizeDialog(true, true)
                    return
                }
            }

            // Returns without dismissing an open dialog and without searching.
            4, 5, 12 -> {// 不进行搜索
                return
            }

            else -> {
                // Any other connect type is treated as Bluetooth for the dialog flags, but no
                // permission is checked here.
                shouldBlue = true
            }
        }
        // 有小米设备，需获取授权
        if (!getMiModel().isNullOrEmpty()) {
            // A non-empty result from getMiModel means a Mi user must be signed in before
            // scanning. Otherwise the dialog opens with the flags gathered above.
            if (MiUserManager.getMiUser(this) == null) {
                showAuthorizeDialog(shouldBlue, shouldWifi)
                return
            }
        }
        // Every check has passed at this point, so an open authorization dialog is closed.
        authorizeDialog?.dismiss()
        if (!isScanning) {
            mPresenter.startSearch()
            isScanning = true
        }
    }

    private fun checkBluePermission(): Boolean {
        // Returns false when GPS is off, location permission is missing or Bluetooth is off; only
        // the Bluetooth-off case logs an event. On Android 12 and later, the scan, advertise and
        // connect permissions must all be granted too.
        val gpsOpen = MimemexPermissionUtils.isOpenGps(this)
        val locationPermissionOpen = MimemexPermissionUtils.isOpenLocation(this)
        if (gpsOpen && locationPermissionOpen) {
            val isBlueOpen = NetUtils.getIsBuleOpen(this)
            if (!isBlueOpen) {
                StatisticsUtil2.writeShowStatistics("show_devpub_netdevpage_bluetoast", MParams().add("net_source", netSource).add("model", jsonArray).json)
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                return true
            }
        } else {
            return false
        }
    }

    private fun checkWifiPermission(): Boolean {
        val gpsOpen = MimemexPermissionUtils.isOpenGps(this)
        val locationPermissionOpen = MimemexPermissionUtils.isOpenLocation(this)
        if (gpsOpen && locationPermissionOpen) {
            // Returns true only if GPS, location permission and Wi-Fi are all on; a disabled Wi-Fi
            // also logs an event.
            val wifiEnabled = NetworkUtils.getWifiEnabled()
            if (!wifiEnabled) {
                StatisticsUtil2.writeShowStatistics("show_devpub_netdevpage_wifitippage", MParams().add("net_source", netSource).add("model", jsonArray).json)
            }
            return wifiEnabled
        }
        return false
    }

    private fun showAuthorizeDialog(needCheckBlue: Boolean = true, needCheckWifiOpen: Boolean = false) {
        // A dialog already on screen only refreshes its state and keeps the check flags it was
        // created with.
        if (authorizeDialog != null && authorizeDialog!!.isShowing) {
            authorizeDialog!!.refreshAuthorizeState()
            return
        }
        val deviceName = mPresenter.mDeviceAddInfo.modelName
        authorizeDialog = AuthorizeDialog(this, netSource, deviceName)
        authorizeDialog?.setNeedCheckBlue(needCheckBlue)
        authorizeDialog?.setNeedCheckWifiOpen(needCheckWifiOpen)
        // Mi authorization is checked in the dialog only for channelType 1 or 5.
        authorizeDialog?.setNeedCheckMiAuth(mPresenter.mDeviceAddInfo.channelType == 1
                || mPresenter.mDeviceAddInfo.channelType == 5)
        // When the dialog invokes its callback, the activity closes.
        authorizeDialog?.callback = { finish() }
        authorizeDialog?.show()
    }

    private fun registerReceiver() {
        // Any of the three actions reruns the full check. The isScanning guard keeps a search
        // already running from being started again.
        stateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                requestNext()
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        registerReceiver(stateReceiver, intentFilter)
    }

    private fun unregisterReceiver() {
        // unregisterReceiver throws if the receiver was never registered; the exception is caught
        // and only printed, so onDestroy still finishes.
        try {
            unregisterReceiver(stateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getMiModel(): String? {
        // Looks up a Mi model only when networkRefFromModelId is 0 and networkRefModelList has at
        // least one entry; otherwise returns null, so no Mi authorization is needed.
        if (mPresenter.mDeviceAddInfo.networkRefFromModelId == 0L && mPresenter.mDeviceAddInfo.networkRefModelList != null && mPresenter.mDeviceAddInfo.networkRefModelList!!.size > 0) {
            return DeviceProductManager.findMiModel(mPresenter.mDeviceAddInfo)
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled; the result must carry a non-null "qrcode"
        // extra.
        when(requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val qrcode = data!!.getStringExtra("qrcode")!!
                    resultProcess(qrcode)
                }
            }
        }
    }

    private fun resultProcess(result: String) {
        // Hands the scanned text and the model name to the service found at the router path.
        val configDeviceService = RouterUtil.navigation("/app/config_device_service") as IConfigDeviceService
        configDeviceService.handleQrcode(getActivity(), result, mPresenter.mDeviceAddInfo.modelName)
    }

    override fun toast(msg: String) {
    }

    override fun updateResetView(type: DeviceResetPresenter.ViewType) {
        when(type) {
            // The three scan states redraw the scan panel. Any other state only makes the next
            // button visible and leaves the scan panel as it was.
            DeviceResetPresenter.ViewType.SCAN_NORMAL, DeviceResetPresenter.ViewType.SCAN_TIMEOUT, DeviceResetPresenter.ViewType.SCAN_FAIL -> {
                updateScanLayout(type)
            }
            else -> {
                binding.lvNext.visibility = View.VISIBLE
            }
        }
    }

    private fun updateScanLayout(type: DeviceResetPresenter.ViewType) {
        binding.clScanning.visibility = View.VISIBLE
        // The rotation starts only when no animation is attached, so later state updates swap the
        // text and image without restarting the spin.
        if (binding.ivScanning.animation == null) {
            binding.ivScanning.startAnimation(RotateAnimationUtils.getRotateAnimation(false))
        }
        when(type) {
            DeviceResetPresenter.ViewType.SCAN_TIMEOUT -> {
                refreshScanLayoutTip(R.string.to_reset_the_timeout_do_as_follows, R.color.color_e58800, R.mipmap.icon_scan_device_no_permission)
            }
            DeviceResetPresenter.ViewType.SCAN_FAIL -> {
                // The customer-service icon is set once, at 24 dp square, while it is hidden;
                // rightIconClick then handles taps on it.
                if (ivBaseBarRight.visibility != View.VISIBLE) {
                    val normalSize = SizeUtils.dp2px(24F)
                    setBaseRight(getDrawable(R.drawable.icon_customer), "", normalSize, normalSize)
                }
                refreshScanLayoutTip(R.string.to_reset_the_timeout_do_as_follows_error, R.color.color_e4371b, R.mipmap.icon_scan_device_fail)
            }
            else -> {
                refreshScanLayoutTip(R.string.the_system_will_be_automatically_redirected, R.color.color_00aaae, R.mipmap.icon_scan_device_rader_large)
            }
        }
    }

    private fun refreshScanLayoutTip(@StringRes tipResId: Int, @ColorRes colorResId: Int, imgSourceResId: Int) {
        binding.tvScanTip.text = getString(tipResId)
        binding.tvScanTip.setTextColor(getColor(colorResId))
        binding.ivScanning.setImageResource(imgSourceResId)
    }

    override fun updateFindProduct(findProductInfo: DeviceAddResetInfo) {
        // A new adapter is built on each call, so the reset steps shown are always the latest list
        // and not added to the old one.
        binding.rvResetStep.adapter = MultiTypeAdapter().apply {
            items = findProductInfo.productResetInfos
            register(DeviceAddResetInfo.ProductResetInfo::class.java, ResetDeviceDetailBinder())
        }
    }

    override fun handleOtherDevices(devices: List<ScanCommonDevice>) {
        // An empty scan result changes nothing, so an open dialog keeps its current list.
        if (devices.isEmpty()) {
            return
        }
        // If the dialog is showing, its list is replaced; otherwise a new dialog is built. In both
        // cases show is called next.
        if (nearByDeviceDialog != null && nearByDeviceDialog!!.isShowing) {
            nearByDeviceDialog?.refreshData(devices)
        } else {
            nearByDeviceDialog = NearByDeviceDialog(
                this,
                devices,
                {
                    // Closing the dialog starts the presenter's search again.
                    mPresenter.startSearch()
                    StatisticsUtil2.writeClickStatistics("click_devpub_resetdevpage_ble_again_close")
                },
                {
                    if (it.isNotEmpty()) {
                        // The "quantity" field is 1 when more than one device is picked and 0 for
                        // one.
                        StatisticsUtil2.writeClickStatistics("click_devpub_resetdevpage_ble_others", MParams().add("quantity", if (it.size > 1) 1 else 0).json)
                        val curProgress: Int
                        val maxProgress: Int
                        // The presenter's progress goes with a single device only. Several devices
                        // get -1 for both values, which initProgress elsewhere treats as no
                        // progress.
                        if (it.size == 1) {
                            curProgress = mPresenter.curProgress
                            maxProgress = mPresenter.progressMax
                        } else {
                            curProgress = -1
                            maxProgress = -1
                        }
                        ConnectDeviceUtils.connectMultiDevices(this, it, mPresenter.netSource, curProgress, maxProgress)
                        // The activity closes after the picked devices are handed to
                        // ConnectDeviceUtils.
                        finish()
                    }
                }
            )
        }
        nearByDeviceDialog?.show()
    }

    override fun initProgress(max: Int, curProgress: Int) {
        // The progress view shows only when max is positive and curProgress is zero or more. For
        // example, (5, 2) shows 2 of 5, while (-1, -1) leaves it hidden.
        if (max > 0 && curProgress >= 0) {
            binding.cpvProgress.run {
                visibility = View.VISIBLE
                setMaxAndProgress(max, curProgress)
            }
        }
    }

}
