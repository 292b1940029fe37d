/*
 * Runs the screen that shows a device's network-configuration progress, for either one device or
 * several Bluetooth devices at once. beforeInitView hands the intent extras to the presenter,
 * which fills the device lists. initView then lays out the single-device checklist or the
 * multi-device list and starts configuration. The presenter reports back through showStepProgress,
 * showPercentProgress, updateSuccessBleDevices and configEnd. configEnd sorts the devices into
 * successDevices and failDevices, and those lists back their own adapters. Failed Wi-Fi devices
 * can be retried after the password is entered again, and each retry result moves a device from
 * the fail list to the success list or marks it failed again.
 */
package com.mimemex.module_device.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.manager.VIotConfigManager
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.mvp.BaseMvpActivity
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base.extend.enableToAlpha
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.ErrorItemTipBinder
import com.mimemex.module_device.data.entity.ConfigDevice
import com.mimemex.module_device.data.entity.ConfigErrorItemData
import com.mimemex.module_device.data.enums.EditWiFiPwdType
import com.mimemex.module_device.databinding.ActivityDeviceNetworkingBinding
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.manager.NetworkConnectHelper
import com.mimemex.module_device.presenter.DeviceConfiguringPresenter
import com.mimemex.module_device.presenter.contract.DeviceConfigureContract
import com.mimemex.module_device.util.UpLogUtils
import com.xiaomi.smarthome.common.plug.utils.DialogUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import libs.espressif.app.AppUtil
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

/**
 * View side of DeviceConfigureContract. Lifecycle callbacks drive the presenter: onStop pauses
 * configuration, onRestart resumes it and onDestroy stops it. onRestart only follows an earlier
 * onStop, so every resume comes after a pause.
 */
class DeviceConfigingActivity : BaseMvpActivity<DeviceConfiguringPresenter>(), DeviceConfigureContract.IView {

    /**
     * Assigned in getTargetView. Any access before the base class asks for the target view throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDeviceNetworkingBinding

    companion object {
        private const val TAG = "DeviceConfigingActivity"
        var isGotoConfig: Boolean = false
    }

    /**
     * Filled by the presenter's initExtra callback. It is only sent out as the "net_source" field
     * of click statistics.
     */
    private var netSource: Int = 0
    /**
     * Returns 0 because the content view comes from the view binding in getTargetView instead.
     */
    override fun getContentViewId(): Int = 0

    override fun getTargetView(): View {
        binding = ActivityDeviceNetworkingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The lambda copies the parsed extras into this activity's fields. Each ConfigDevice's
     * configInfo is also added to configDevices, which backs the multi-device adapter. initData
     * reads isMultiBleDevices and the lists when initView runs, so these values must be in place
     * before then.
     */
    override fun beforeInitView() {
        super.beforeInitView()
        mPresenter.initExtra(mHandler, intent.extras) { isMulti, multiDevices, source_type, netSource ->
            this@DeviceConfigingActivity.isMultiBleDevices = isMulti
            this@DeviceConfigingActivity.multiDevices.addAll(multiDevices)
            for (deviceInfo in multiDevices) {
                this.configDevices.add(deviceInfo.configInfo)
            }
            this@DeviceConfigingActivity.source_type = source_type
            this@DeviceConfigingActivity.netSource = netSource
        }
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.onPauseConfig()
    }

    override fun onRestart() {
        super.onRestart()
        mPresenter?.onResumeConfig()
    }

    /**
     * rotateAnimation is loaded before initData because initData starts configuration, and the
     * adapters and showProgress that react to it use rotateAnimation. The keep-screen-on flag
     * added here is cleared in onDestroy.
     */
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 配网过程中保持屏幕常亮

        tvBaseBarTitle.text = ""
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        initData()
        // The phone distance supplied by the presenter is formatted into the keep-close tip.
        // updateDeviceFailCount and showTitle later overwrite this text.
        binding.tvNetworkingTips.text =
            String.format(getString(R.string.keep_phone_close_device), mPresenter.getPhoneDistance())
        initListener()
        // Called with no arguments, so the defaults declared by the contract apply. The ring only
        // becomes visible when both values are positive.
        initProgressView()
    }

    /**
     * 初始化进度控件值
     */
    override fun initProgressView(curProgress: Int?, progressMax: Int?) {
        // Both values must be non-null and above zero. For example, (0, 10) or (5, null) leaves
        // the view as it was. Nothing here hides the view again once it has been shown.
        if (progressMax != null && progressMax > 0 && curProgress != null && curProgress > 0) {
            binding.cpvProgress.visibility = View.VISIBLE
            binding.cpvProgress.setMaxAndProgress(progressMax, curProgress)
        }
    }

    /**
     * Chooses the layout mode. In multi mode all three adapters are built up front so later
     * callbacks can notify them. In single mode they stay null, so their ?. notify calls do
     * nothing. config() is called last so that presenter callbacks find the views and adapters
     * ready.
     */
    private fun initData() {
        if (isMultiBleDevices) {
            binding.rlOneDevice.visibility = View.GONE
            binding.llMultiMain.visibility = View.VISIBLE
            binding.llMultiDevice.visibility = View.VISIBLE
            binding.llSuccDevice.visibility = View.GONE
            binding.llFailDevice.visibility = View.GONE
            initMultiDeviceAdapter()
            initSuccessDeviceAdapter()
            initFailDeviceAdapter()
        } else {
            binding.rlOneDevice.visibility = View.VISIBLE
            binding.llMultiDevice.visibility = View.GONE
        }

        // The service is looked up by router path. The safe cast gives null when nothing of that
        // type is registered, so the dev-mode check is then false and the test group stays hidden.
        val deviceConfigService: IConfigDeviceService? =
            RouterUtil.navigation("/app/config_device_service") as? IConfigDeviceService

        // 调试模式
        if (deviceConfigService?.inDevMode() == true) {
            binding.testGroup.visibility = View.VISIBLE
        }

        mPresenter?.config()
    }

    /**
     * The 300 ms single debounce keeps a quick double tap from redirecting and logging twice. When
     * the platform supports families, the synced success list is handed to the presenter's
     * redirect before the statistics are written and the page finishes.
     */
    private fun initListener() {
        ClickUtils.applySingleDebouncing(binding.tvNext, 300) {
            if (VIotConfigManager.INSTANCE.platform.supportFamily) {
                mPresenter.successDevicePageRedirect(buildAndSyncDeviceInfo())
            }
            // Rebuilt on each click, so repeated clicks never collect the same devices twice.
            succStaticsArray = JSONArray()
            successDevices.forEach {
                succStaticsArray.put(
                    MParams()
                        .add("model", it.commonDevice.model)
                        .add("mac", it.commonDevice.mac)
                        .add("did", it.commonDevice.did)
                        .json
                )
            }
            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_netpartsuccesspage_done", null, MParams()
                    .add("net_source", netSource)
                    .add("partsuccess_model_mac_did", succStaticsArray)
                    .json
            )
            this@DeviceConfigingActivity.finish()
        }
    }

    /**
     * Maps each successful device to a ConfigModel carrying its model, mac, did, product name,
     * icon and connect-type code. It syncs that list through NetworkConnectHelper and returns the
     * same list for the redirect. An empty successDevices still produces and syncs an empty list.
     */
    private fun buildAndSyncDeviceInfo(): List<ConfigModel> {
        val deviceList = successDevices.map { configDeviceInfo ->
            val scanCommonDevice = configDeviceInfo.commonDevice
            val model = ConfigModel(scanCommonDevice.model, scanCommonDevice.mac, scanCommonDevice.did).apply {
                proName = scanCommonDevice.productName
                image = scanCommonDevice.icon
                connectType = configDeviceInfo.commonDevice.connectType.type
            }
            model
        }
        NetworkConnectHelper.syncDeviceInfo2(configModelList = deviceList)
        return deviceList
    }

    /**
     * Customer-service icon, installed by updateMultiConfig. For each failed device it records
     * model and mac for statistics and appends a line of the model plus the readable error string.
     * With two failures, code ends up as the header followed by two lines of "\n<model> 错误码：
     * <str>". It then uploads logs and opens the customer-service page with that text.
     */
    override fun rightIconClick(v: View) {
        failStaticsArray = JSONArray()
        var code = "产品model："
        failDevices.forEach {
            val commonDevice = it.configInfo.commonDevice
            failStaticsArray.put(
                MParams()
                    .add("model", commonDevice.model)
                    .add("mac", commonDevice.mac)
                    .json
            )
            val errorCodeToStr =
                DeviceConnectError.errorCodeToStr(it.configInfo.errorCode)
            code += ("\n" + it.configInfo.commonDevice.model + " 错误码： ${errorCodeToStr}")
        }
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_netpartsuccesspage_feeback", null, MParams()
                .add("net_source", netSource)
                .add("allfail_model_mac_did", failStaticsArray)
                .json
        )
        UpLogUtils.uploadLog()
        // The text holds the user id, the app version name and the collected error lines. With no
        // logged-in user, the safe call inside the template renders "null".
        val bundle = Bundle().apply {
            putString(
                "code", "云米用户id：${MimemexUserManager.getUser(ActivityUtils.getTopActivity())?.userId}" +
                        "\nApp版本(Android)：${AppUtil.getVersionName(ActivityUtils.getTopActivity())}" +
                        "\n配网错误：\n${code}"
            )
        }
        RouterUtil.navigation("/app/CustomerServiceActivity", bundle)
    }

    /**
     * Nullable because these adapters are only created in multi-device mode.
     */
    private var multiDeviceAdapter: BaseRecyclerViewAdapter<ConfigDeviceInfo<ScanCommonDevice>>? = null
    private var succDeviceAdapter: BaseRecyclerViewAdapter<ConfigDeviceInfo<ScanCommonDevice>>? = null
    internal var failDeviceAdapter: BaseRecyclerViewAdapter<ConfigDevice>? = null
    /**
     * A single Animation instance shared by every spinning icon: the step rows, multi-device rows
     * and retrying fail rows.
     */
    internal lateinit var rotateAnimation: Animation

    //蓝牙配网设备列表
    private val multiDevices = mutableListOf<ConfigDevice>()
    /**
     * Backs multiDeviceAdapter by reference. updateSuccessBleDevices replaces its contents, and
     * configEnd splits it into success and fail.
     */
    private val configDevices = mutableListOf<ConfigDeviceInfo<ScanCommonDevice>>()
    /**
     * Backs succDeviceAdapter. It grows in configEnd and whenever a retried device succeeds.
     */
    private val successDevices = arrayListOf<ConfigDeviceInfo<ScanCommonDevice>>()
    /**
     * ConfigDevice wrappers whose isInRetry flag drives the fail rows. Entries are removed as
     * their retries succeed.
     */
    private val failDevices = arrayListOf<ConfigDevice>()

    private var source_type: Int = 0
    private var succStaticsArray = JSONArray()
    private var failStaticsArray = JSONArray()
    private var isMultiBleDevices = false         //是否多个蓝牙设备

    /**
     * Starts the counter at "0/N", where N is multiDevices.size; three devices show "0/3". Because
     * configDevices is passed by reference, later clear and addAll calls appear after a notify.
     */
    private fun initMultiDeviceAdapter() {
        // 多设备蓝牙配网，初始进度显示
        showPercentProgress("0/${multiDevices.size}")
        multiDeviceAdapter =
            object : BaseRecyclerViewAdapter<ConfigDeviceInfo<ScanCommonDevice>>(configDevices) {
                override fun bindLayoutId(position: Int): Int = R.layout.item_multi_device_network

                override fun initView(
                    data: ConfigDeviceInfo<ScanCommonDevice>,
                    viewHolder: BaseViewHolderImpl
                ) {
                    val ivDevice: ImageView = viewHolder.findViewById(R.id.iv_device_icon)
                    val tvDeviceName: TextView = viewHolder.findViewById(R.id.tv_device_name)
                    val ivLoading: ImageView = viewHolder.findViewById(R.id.iv_loading)
                    VImageLoader.loadImage(
                        activity,
                        data.commonDevice.icon,
                        ivDevice,
                        R.mipmap.device_default,
                        R.mipmap.device_default
                    )
                    tvDeviceName.text = data.commonDevice.productName
                    // Progress 100 means the device is finished whatever the outcome. Status then
                    // picks a tick for SUCCESS or the fail icon for anything else; unfinished rows
                    // spin.
                    if (data.progress == 100) {
                        ivLoading.clearAnimation()
                        ivLoading.setImageResource(if (data.status == ConfigDeviceStatus.SUCCESS) R.mipmap.lists_icon_selected else R.mipmap.icon_fail)
                    } else {
                        ivLoading.setImageResource(R.mipmap.icon_loading_small_light)
                        ivLoading.startAnimation(rotateAnimation)
                    }
                }
            }
        binding.rvMultiDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvMultiDevice.adapter = multiDeviceAdapter
    }

    /**
     * Every row in this list is shown as finished, so the spinner is cleared and the tick is set
     * without looking at progress.
     */
    private fun initSuccessDeviceAdapter() {
        succDeviceAdapter =
            object : BaseRecyclerViewAdapter<ConfigDeviceInfo<ScanCommonDevice>>(successDevices) {
                override fun bindLayoutId(position: Int): Int = R.layout.item_multi_device_network

                override fun initView(
                    data: ConfigDeviceInfo<ScanCommonDevice>,
                    viewHolder: BaseViewHolderImpl
                ) {
                    val ivDevice: ImageView = viewHolder.findViewById(R.id.iv_device_icon)
                    val tvDeviceName: TextView = viewHolder.findViewById(R.id.tv_device_name)
                    val ivLoading: ImageView = viewHolder.findViewById(R.id.iv_loading)
                    VImageLoader.loadImage(
                        activity,
                        data.commonDevice.icon,
                        ivDevice,
                        R.mipmap.device_default,
                        R.mipmap.device_default
                    )
                    tvDeviceName.text = data.commonDevice.productName
                    ivLoading.clearAnimation()
                    ivLoading.setImageResource(R.mipmap.lists_icon_selected)
                }
            }
        binding.rvSuccDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvSuccDevice.adapter = succDeviceAdapter
    }

    /**
     * The rows follow isInRetry. retryByWiFiReason sets it, and updateSuccessBleDevices clears it
     * on a failed retry or removes the row on success.
     */
    private fun initFailDeviceAdapter() {
        failDeviceAdapter =
            object : BaseRecyclerViewAdapter<ConfigDevice>(failDevices) {
                override fun bindLayoutId(position: Int): Int = R.layout.item_multi_device_network

                override fun initView(data: ConfigDevice, viewHolder: BaseViewHolderImpl) {
                    val commonDevice = data.configInfo.commonDevice
                    val ivDevice: ImageView = viewHolder.findViewById(R.id.iv_device_icon)
                    val tvDeviceName: TextView = viewHolder.findViewById(R.id.tv_device_name)
                    val ivLoading: ImageView = viewHolder.findViewById(R.id.iv_loading)
                    VImageLoader.loadImage(
                        activity,
                        commonDevice.icon,
                        ivDevice,
                        R.mipmap.device_default,
                        R.mipmap.device_default
                    )
                    tvDeviceName.text = commonDevice.productName
                    // 重试中的设备显示加载状态
                    if (data.isInRetry) {
                        ivLoading.setImageResource(R.mipmap.icon_loading_small_light)
                        ivLoading.startAnimation(rotateAnimation)
                    } else {
                        ivLoading.clearAnimation()
                        ivLoading.setImageResource(R.mipmap.icon_fail)
                    }
                }
            }
        binding.rvFailDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvFailDevice.adapter = failDeviceAdapter
    }

    /**
     * The back key is consumed and sent to leftIconClick, so leaving the page only happens through
     * the exit dialog's confirm action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            leftIconClick(null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Configuration is stopped before super.onDestroy, and the keep-screen-on flag from initView
     * is removed.
     */
    override fun onDestroy() {
        mPresenter?.onStopConfig()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    /**
     * Shows the exit-confirmation dialog. Cancel does nothing. Confirm stops configuration, logs
     * the confirm event and closes this page along with the earlier setup pages.
     */
    override fun leftIconClick(v: View?) {
        mPresenter?.leftIconStatics()
        DialogUtils.showCommonDialog7(
            this, getString(R.string.connect_wifiinput_exit_alarm),
            getString(R.string.connect_wifiinput_exit_alarm_cancel),
            getString(R.string.connect_wifiinput_exit_alarm_confirm),
            { },
            {

                //退出
                mPresenter.onStopConfig()
                mPresenter?.leftIconConfirmStatics()
                closeOtherPage()
            }
        )
    }

    /**
     * Idle row: the icon is hidden and the text uses the faded color.
     */
    private fun setViewNone(imageView: ImageView, desc: TextView) {
        imageView.clearAnimation()
        imageView.visibility = View.INVISIBLE
        imageView.setImageResource(R.mipmap.icon_loading_small_light)
        desc.setTextColor(ContextCompat.getColor(activity, R.color.vdevice_black_2c_30))
    }

    /**
     * Active row: the spinner is visible and the text uses the normal color.
     */
    private fun setViewLoading(imageView: ImageView, desc: TextView) {
        imageView.animation = rotateAnimation
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(R.mipmap.icon_loading_small_light)
        desc.setTextColor(ContextCompat.getColor(activity, R.color.vdevice_black_2c))
    }

    /**
     * Finished row: the spinner is stopped and replaced by a tick.
     */
    private fun setViewComplete(imageView: ImageView, desc: TextView) {
        imageView.clearAnimation()
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(R.mipmap.lists_icon_selected)
        desc.setTextColor(ContextCompat.getColor(activity, R.color.vdevice_black_2c))
    }

    /**
     * Step n marks the first n rows complete and row n+1 loading. For example, 2 ticks rows 1 and
     * 2, spins row 3 and leaves row 4 idle. Step 4 ticks all rows and plays the success animation.
     * Any other value, such as -1 or 5, leaves the rows as they were and plays the fail animation.
     */
    private fun showProgress(step: Int) {
        VAppLog.d(TAG, "showProgress=${step}")
        when (step) {
            0 -> {
                setViewLoading(binding.ivLoading1, binding.tvReason1)
                setViewNone(binding.ivLoading2, binding.tvReason2)
                setViewNone(binding.ivLoading3, binding.tvReason3)
                setViewNone(binding.ivLoading4, binding.tvReason4)
            }
            1 -> {
                setViewComplete(binding.ivLoading1, binding.tvReason1)
                setViewLoading(binding.ivLoading2, binding.tvReason2)
                setViewNone(binding.ivLoading3, binding.tvReason3)
                setViewNone(binding.ivLoading4, binding.tvReason4)
            }
            2 -> {
                setViewComplete(binding.ivLoading1, binding.tvReason1)
                setViewComplete(binding.ivLoading2, binding.tvReason2)
                setViewLoading(binding.ivLoading3, binding.tvReason3)
                setViewNone(binding.ivLoading4, binding.tvReason4)
            }
            3 -> {
                setViewComplete(binding.ivLoading1, binding.tvReason1)
                setViewComplete(binding.ivLoading2, binding.tvReason2)
                setViewComplete(binding.ivLoading3, binding.tvReason3)
                setViewLoading(binding.ivLoading4, binding.tvReason4)
            }

            4 -> {
                setViewComplete(binding.ivLoading1, binding.tvReason1)
                setViewComplete(binding.ivLoading2, binding.tvReason2)
                setViewComplete(binding.ivLoading3, binding.tvReason3)
                setViewComplete(binding.ivLoading4, binding.tvReason4)
                updateConfigAnimation(R.raw.config_success)
            }
            else -> {
                updateConfigAnimation(R.raw.config_fail)
            }
        }
    }

    /**
     * The running animation is cancelled before the new raw resource is loaded. Every caller here
     * relies on the default repeatCount of 0.
     */
    private fun updateConfigAnimation(rawPath: Int, repeatCount: Int = 0) {
        binding.arcView.run {
            cancelAnimation()
            setAnimation(rawPath)
            this.repeatCount = repeatCount
            playAnimation()
        }
    }

    override fun close() {
        this.finish()
    }

    /**
     * In multi-device mode the four-step checklist inside rlOneDevice is hidden, so step updates
     * are dropped.
     */
    override fun showStepProgress(step: Int) {
        // 多设备蓝牙配网，不需要修改UI
        if (isMultiBleDevices) return
        VAppLog.d(TAG, "showStepProgress=${step} thread: ${Thread.currentThread().name}")
        showProgress(step)
        VAppLog.d(TAG, "showStepProgress mhandler=${mHandler}")
    }

    // 配网进度，显示百分比
    override fun showPercentProgress(progress: String) {
        // Produces the nav title, a space, then the progress text, for example "<title> 2/3".
        binding.progressView.setText(resources.getString(R.string.device_connecting_nav_title) + " " + progress)
    }

    /**
     * Finishes the earlier pages of the setup flow by class, then this page, so nothing from the
     * flow is left in the back stack.
     */
    override fun closeOtherPage() {
        ActivityUtils.finishActivity(ConnectWiFiBleDeviceInputActivity::class.java)
        ActivityUtils.finishActivity(GateWayChooseActivity::class.java)
        ActivityUtils.finishActivity(DeviceAddResetActivity::class.java)
        ActivityUtils.finishActivity(ScanNearByActivity::class.java)
        this.finish()
    }

    /**
     * 配网设备进度回调：更新多设备列表，或更新失败设备列表中重试设备的结果
     */
    override fun updateSuccessBleDevices(configDeviceInfoList: MutableList<ConfigDeviceInfo<ScanCommonDevice>>) {
        if (binding.llMultiDevice.visibility == View.VISIBLE) {    // 多个配网设备
            // Counts entries whose did is neither null, empty nor "-1". With dids "12", "" and
            // "-1" and three devices, the counter shows "1/3".
            var successNum =
                configDeviceInfoList.filter { !it.commonDevice.did.isNullOrEmpty() && it.commonDevice.did != "-1" }.size
            showPercentProgress("$successNum/${multiDevices.size}")
            this.configDevices.clear()
            this.configDevices.addAll(configDeviceInfoList)
            multiDeviceAdapter?.notifyDataSetChanged()
        } else {    // 处理失败设备列表中重试设备的配网结果
            // Only finished entries (progress 100) are handled. Each is matched to a fail row by
            // mac, and index tracks that row's adapter position.
            for (configDeviceInfo in configDeviceInfoList) {
                if (configDeviceInfo.progress == 100) {
                    var index = -1
                    val iterator = failDevices.iterator()
                    while (iterator.hasNext()) {
                        index++
                        val deviceItem = iterator.next()
                        if (configDeviceInfo.commonDevice.mac == deviceItem.configInfo.commonDevice.mac) {
                            // The device moves to successDevices and its row is dropped through
                            // the iterator, which avoids a concurrent-modification error. Both
                            // counts are refreshed. When no failed device remains, the full
                            // success list is synced and redirected.
                            if (configDeviceInfo.status == ConfigDeviceStatus.SUCCESS) {
                                this.successDevices.add(configDeviceInfo)
                                succDeviceAdapter?.notifyItemChanged(successDevices.size - 1)
                                updateDeviceSuccessCount()
                                failDeviceAdapter?.notifyItemRemoved(index)
                                iterator.remove()
                                failDeviceAdapter?.notifyItemRangeChanged(
                                    index, failDevices.size - 1
                                )
                                updateDeviceFailCount()
                                if (failDevices.size == 0) {
                                    mPresenter.successDevicePageRedirect(buildAndSyncDeviceInfo())
                                }
                            } else {
                                // Only a row that is retrying is updated. It leaves retry and
                                // takes the new error code and message, so rightIconClick reports
                                // the latest failure.
                                if (deviceItem.isInRetry) {
                                    deviceItem.isInRetry = false
                                    val configInfo = deviceItem.configInfo
                                    configInfo.progress = 100
                                    configInfo.status = ConfigDeviceStatus.FAIL
                                    configInfo.errorCode = configDeviceInfo.errorCode
                                    configInfo.msg = configDeviceInfo.msg
                                    failDeviceAdapter?.notifyItemChanged(index)
                                }
                            }
                            // Stops at the first mac match, so a mac that appears twice in
                            // failDevices only updates the first row.
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the success list and shows its section with the formatted count, or hides the
     * section when the count is zero.
     */
    private fun updateDeviceSuccessCount() {
        val successCount = successDevices.size
        if (successCount > 0) {
            succDeviceAdapter?.notifyDataSetChanged()
            binding.llSuccDevice.visibility = View.VISIBLE
            binding.tvSuccDeviceCount.setText(
                String.format(
                    getString(R.string.connect_success_connect_success_num),
                    successCount
                )
            )
        } else {
            binding.llSuccDevice.visibility = View.GONE
        }
    }

    /**
     * With failures it writes the count into both the section header and the networking tip,
     * refreshes the list and checks the error-tip list. With none it only hides the section, and
     * the tip keeps its last text.
     */
    private fun updateDeviceFailCount() {
        val failCount = failDevices.size
        if (failCount > 0) {
            binding.tvFailDeviceCount.setText(
                String.format(
                    getString(R.string.connect_success_connect_fail_num),
                    failCount
                )
            )
            binding.tvNetworkingTips.setText(
                String.format(
                    getString(R.string.connect_success_connect_fail_num_retry),
                    failCount
                )
            )
            failDeviceAdapter?.notifyDataSetChanged()
            binding.llFailDevice.visibility = View.VISIBLE
            checkShowErrorListTip()
        } else {
            binding.llFailDevice.visibility = View.GONE
        }
    }

    /**
     * Created once on first need. errorItems then keeps its two tip entries for the life of the
     * page.
     */
    private var errorAdapter: MultiTypeAdapter? = null
    private val errorItems = Items()
    /**
     * The tip list appears only if some failed device uses AP_BLE, AP, WIFI_AP or WIFI_BLE. Items
     * and adapter are built only on the first visible call, so later calls never add duplicate
     * tips.
     */
    private fun checkShowErrorListTip() {
        // ble和ap配网，展示错误点击列表
        val showErrorList = failDevices.any {
            it.configInfo.commonDevice.connectType == ConnectType.AP_BLE ||
                    it.configInfo.commonDevice.connectType == ConnectType.AP ||
                    it.configInfo.commonDevice.connectType == ConnectType.WIFI_AP ||
                    it.configInfo.commonDevice.connectType == ConnectType.WIFI_BLE
        }
        if (!showErrorList) {
            // 所有设备都不展示errorList列表
            binding.errorList.visibility = View.GONE
            return
        }
        binding.errorList.visibility = View.VISIBLE
        if (errorAdapter == null) {
            this.errorItems.add(
                ConfigErrorItemData(
                    1,
                    getString(R.string.connect_wifiinput_pls_makesure_wifi_pwd_correct),
                    getString(R.string.connect_fail_to_change_wifi_pwd)
                )
            )
            this.errorItems.add(ConfigErrorItemData(-1, getString(R.string.confirm_wifi_nearby_tip)))
            errorAdapter = MultiTypeAdapter(errorItems).apply {
                register(
                    ConfigErrorItemData::class.java,
                    ErrorItemTipBinder { it ->
                        when (it.type) {
                            1 -> {
                                showEditPwdDialog(EditWiFiPwdType.MANUAL_EDIT_FAIL) { confirmed ->
                                    if (confirmed) {
                                        retryByWiFiReason()
                                    }
                                }
                            }
                        }
                    }
                )
            }
            binding.errorList.setAdapter(errorAdapter)
        }
    }

    /**
     * Picks failed devices that are not already retrying and use one of the four Wi-Fi-related
     * connect types. Each is marked retrying and reset to progress 0 and NONE, so its row spins
     * after the notify. Their ScanCommonDevice objects go to the presenter, and that list can be
     * empty if nothing qualifies.
     */
    internal fun retryByWiFiReason() {
        val devices = arrayListOf<ScanCommonDevice>()
        failDevices.forEach { deviceItem ->
            val connectType = deviceItem.configInfo.commonDevice.connectType
            if (!deviceItem.isInRetry && (connectType == ConnectType.WIFI_AP
                || connectType == ConnectType.AP
                || connectType == ConnectType.AP_BLE
                || connectType == ConnectType.WIFI_BLE)) {
                deviceItem.isInRetry = true
                val configInfo = deviceItem.configInfo
                configInfo.progress = 0
                configInfo.status = ConfigDeviceStatus.NONE
                devices.add(deviceItem.configInfo.commonDevice)
            }
        }
        failDeviceAdapter?.notifyDataSetChanged()
        // 开始重试wifi配网问题的设备
        this.mPresenter?.configDevice(devices)
    }

    /**
     * 配网结束回调：上报配网成功/失败统计，并根据多设备或单设备配网更新结果界面
     */
    override fun configEnd() {
        // Any status other than SUCCESS, including NONE, counts as a failure here.
        val success = mutableListOf<ConfigDeviceInfo<ScanCommonDevice>>()
        val fail = mutableListOf<ConfigDeviceInfo<ScanCommonDevice>>()
        this.configDevices.forEach {
            if (it.status == ConfigDeviceStatus.SUCCESS) {
                success.add(it)
            } else {
                fail.add(it)
            }
        }
        // configDevices is emptied once it has been split into success and fail. While the
        // multi-device list still shows it, that waits until the list is hidden.
        if (binding.llMultiDevice.visibility != View.VISIBLE) this.configDevices.clear()
        // One show event is written on each configEnd, whatever the outcome.
        reportStatistics(success, fail)
        if (binding.llMultiDevice.visibility == View.VISIBLE) {
            // 多设备配网
            if (this.multiDevices.size == success.size) {
                this.successDevices.addAll(success)
                val deviceList = buildAndSyncDeviceInfo()

                updateConfigAnimation(R.raw.config_success)

                // The timer is added as a disposable of this activity, alongside the other
                // subscriptions it tracks.
                addDisposable(
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .compose(SchedulerProvider.applySchedulers<Long>())
                        .subscribe {
                            mPresenter.successDevicePageRedirect(deviceList)
                        }
                )
            } else {
                updateConfigAnimation(R.raw.config_fail)
                addDisposable(
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .compose(SchedulerProvider.applySchedulers<Long>())
                        .subscribe {
                            when {
                                // If every device failed, the failures become ConfigModels without
                                // an image and go to the presenter's configFail with
                                // VIOT_CODE_FAIL and -1. The screen's lists are left as they are.
                                this.multiDevices.size == fail.size -> {
                                    val configErrorList = fail.map { deviceInfo ->
                                        val scanCommonDevice = deviceInfo.commonDevice
                                        val model =
                                            ConfigModel(scanCommonDevice.model, scanCommonDevice.mac, scanCommonDevice.did)
                                        model.proName = scanCommonDevice.productName
                                        model.connectType = scanCommonDevice.connectType.type
                                        model
                                    }
                                    mPresenter.configFail(ArrayList(configErrorList), fail.toList() as ArrayList<ConfigDeviceInfo<ScanCommonDevice>>, ViotSDKErrorCode.VIOT_CODE_FAIL, -1)
                                    return@subscribe
                                }
                                else -> {
                                    // A mixed result, for example 1 success and 2 failures out of
                                    // 3, swaps the multi list for the success and fail sections.
                                    // configDevices is cleared here because configEnd kept it
                                    // while the list was visible. Hiding llMultiDevice also sends
                                    // later updateSuccessBleDevices calls to the retry branch.
                                    binding.llMultiDevice.visibility = View.GONE
                                    configDevices.clear()
                                    multiDeviceAdapter?.notifyDataSetChanged()
                                    successDevices.addAll(success)
                                    updateDeviceSuccessCount()
                                    fail.forEach {
                                        failDevices.add(ConfigDevice(it))
                                    }
                                    updateDeviceFailCount()
                                    updateMultiConfig()
                                }
                            }
                        }
                )
            }
        } else {
            // 单设备配网
            updateMultiConfig()
        }
    }

    /**
     * Shows the exception title, adds the customer-service icon with 24 dp padding only if it is
     * not already visible, and reveals and enables the next button.
     */
    private fun updateMultiConfig() {
        binding.progressView.setText(getString(R.string.connect_success_connect_exception))
        if (ivBaseBarRight.visibility != View.VISIBLE) {
            val padding = SizeUtils.dp2px(24f)
            setBaseRight(getDrawable(R.drawable.icon_customer), "", padding, padding)
        }
        binding.tvNext.visibility = View.VISIBLE
        binding.tvNext.enableToAlpha(true, 1f)
    }

    /**
     * Builds one array of model, mac and did for the successful devices and one for the failed
     * devices. Both go into a single show event.
     */
    private fun reportStatistics(
        configSuccessDevices: MutableList<ConfigDeviceInfo<ScanCommonDevice>>,
        configFailDevices: MutableList<ConfigDeviceInfo<ScanCommonDevice>>
    ) {
        val successStatistics = JSONArray()
        val failStatistics = JSONArray()
        configSuccessDevices.forEach {
            val commonDevice = it.commonDevice
            successStatistics.put(
                MParams()
                    .add("model", commonDevice.model)
                    .add("mac", commonDevice.mac)
                    .add("did", commonDevice.did)
                    .json
            )
        }
        configFailDevices.forEach {
            val commonDevice = it.commonDevice
            failStatistics.put(
                MParams()
                    .add("model", commonDevice.model)
                    .add("mac", commonDevice.mac)
                    .add("did", commonDevice.did)
                    .json
            )
        }
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_netpartsuccesspage",
            null,
            MParams()
                .add("partsuccess_model_mac_did", successStatistics)
                .add("partfail_model_mac_did", failStatistics)
                .json
        )
    }

    /**
     * The presenter's interception during configuration opens the password dialog. The user's
     * choice goes back to the presenter through callback.
     */
    override fun onIntercept(callback: (Boolean) -> Unit) {
        showEditPwdDialog(EditWiFiPwdType.AUTO_EDIT_CONNECTING, callback)
    }

    /**
     * Opens the Wi-Fi password dialog for the presenter's current Wi-Fi name, with back
     * interception on. The result reaches action through EditWifiPwdCallback.
     */
    private fun showEditPwdDialog(editSource: EditWiFiPwdType, action: (Boolean) -> Unit) {
        StatisticsUtil2.writeShowStatistics("show_devpub_select_wifi_next_password_error")
        EditWifiPwdDialog(this,
            this.mPresenter.getWiFiName(),
            getString(R.string.connect_fail_error_title_pwd_error),
            confirmText = getString(R.string.re_enter_password),
            editSource = editSource
        ).apply {
            setInterceptBack(true)
            setCallback(EditWifiPwdCallback(action))
            show()
        }
    }

    /**
     * Converts the dialog's three outcomes into a Boolean. Return and other-click both give true,
     * and cancel gives false. The string passed in is not used.
     */
    private class EditWifiPwdCallback(private val action:(Boolean)-> Unit) : EditWifiPwdDialog.EditCallback {

        override fun onReturn(p: String?) {
            action(true)
        }

        override fun onOtherClick(p: String?) {
            action(true)
        }

        override fun onCancel() {
            action(false)
        }

    }

    override fun showTitle(text: String) {
        // Writes to the same tip view that initView and updateDeviceFailCount set.
        binding.tvNetworkingTips.text = text
    }

    override fun toast(msg: String?) {
        // msg.toString() turns a null message into the text "null".
        Toast.makeText(activity, msg.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun configTips(tip: String) {

    }
}
