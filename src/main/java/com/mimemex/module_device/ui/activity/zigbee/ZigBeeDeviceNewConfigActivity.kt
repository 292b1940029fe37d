/*
 * Pairs ZigBee sub-devices to a gateway and shows the progress on screen. initView first reads the
 * gateway's current sub-device dids. It then starts a 130-second countdown and calls startConfig,
 * which sends the zigbeeConnect request. When that request succeeds, querySubDevices polls the
 * gateway's children every 5 seconds, comparing them with the first snapshot, until enough new
 * devices appear; jumpSuccActivity then passes them on as ConfigModels. A failed request, or the
 * timer's last tick, ends on a failure screen instead. One device uses four fixed step rows
 * updated by sucStep; several devices use a list whose confirmed entries move to the top, and
 * gatewayDevices and sucDevices are shared and changed in place by both the polling and the timer.
 */
package com.mimemex.module_device.ui.activity.zigbee

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.base.utils.VAppLog
import com.mimemex.commondevice.device.DeviceImageManager
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.retrofit.response.ResponseTransformer
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.ActivityDeviceZigbeeNewConfigBinding
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.xiaomi.smarthome.common.plug.utils.DialogUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.json.JSONArray

/**
 * Every outcome closes the activity: success after a 1 s delay, failure, the multi-device timeout
 * report, or the user confirming exit.
 */
class ZigBeeDeviceNewConfigActivity : BaseTitleBarActivity() {
    private val TAG = "ZigBeeDeviceNewConfigActivity"
    /**
     * Comes from the "gateway" extra; when it is null, initView finishes at once and nothing is
     * requested.
     */
    private var zigBeeGateway: ZigBeeGateway? = null
    /**
     * Dids of the sub-devices the gateway already had before pairing began; querySubDevices treats
     * any did not in this list as new.
     */
    private var hasDids = arrayListOf<String>()
    /**
     * Sub-devices whose did is not in hasDids, rebuilt from scratch on every successful poll.
     */
    private var newDevices = arrayListOf<ZigBeeGateway>()
    /**
     * Read from the "macs" extra in startConfig. When it is non-null, success needs at least
     * macs.size new devices; when it is null, polling falls back to new devices or a rise in
     * online count.
     */
    private var macs: ArrayList<String>? = null
    private lateinit var binding: ActivityDeviceZigbeeNewConfigBinding
    /**
     * Devices chosen for pairing and the backing list of the multi-device adapter. It is reordered
     * in place so successes come first, and at timeout the successes are removed so only failures
     * remain.
     */
    private var gatewayDevices: java.util.ArrayList<ScanCommonDevice>? = null
    /**
     * True only when more than one device was passed in: one device gives the step-row layout, two
     * or more give the list.
     */
    private var multiDevice: Boolean = false
    /**
     * Entries of gatewayDevices matched by mac to a new sub-device. It is rebuilt on each poll,
     * and the adapter checks membership to choose a check mark or a spinner.
     */
    var sucDevices = ArrayList<ScanCommonDevice>()
    /**
     * Filled only at timeout, from whatever is left in gatewayDevices after the successes are
     * removed.
     */
    private var failDevices = ArrayList<ScanCommonDevice>()//最终配网失败的设备
    private var multiDeviceAdapter: BaseRecyclerViewAdapter<ScanCommonDevice>? = null
    private var mDeviceAddInfo: DeviceAddInfo? = null
    /**
     * One animation instance shared by every spinning icon, both step rows and list rows.
     */
    lateinit var rotateAnimation: Animation
    /**
     * The first successful poll records online sub-devices into oldOnlineList as the baseline;
     * every later poll fills newOnlineList instead.
     */
    private var isFirstOpen = true
    private var oldOnlineList = arrayListOf<ZigBeeGateway>()
    private var newOnlineList = arrayListOf<ZigBeeGateway>()
    /**
     * Passed through unchanged to statistics and to both the success and failure handlers.
     */
    private var netSource = 0

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        binding = ActivityDeviceZigbeeNewConfigBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initBaseTitleBar(getString(R.string.device_connecting_nav_title))
        zigBeeGateway = intent.getParcelableExtra<ZigBeeGateway>("gateway")
        netSource = intent.getIntExtra("net_source", 0)
        gatewayDevices =
            intent.getParcelableArrayListExtra<ScanCommonDevice>("gatewayDevices")
        mDeviceAddInfo =
            intent.getSerializableExtra("deviceAddInfo") as? DeviceAddInfo

        // Without a gateway there is no did to query, so the screen closes before any layout or
        // request is set up.
        if (zigBeeGateway == null) {
            finish()
            return
        } else {
            binding.rvMultiDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // Example: a list of two devices gives true; a list of one, an empty list or null
            // gives false.
            multiDevice = gatewayDevices?.isNotEmpty() == true && gatewayDevices!!.size > 1
            networkProgress()
            rotateAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.rotate_anim
            )
            VImageLoader.loadGif(
                getActivity(),
                R.mipmap.config_doing,
                binding.arcView,
                -1,
                -1
            )
            // The snapshot must finish before pairing starts, or devices already attached would
            // count as new. Only after it succeeds do the countdown and the request begin; if the
            // snapshot fails, the code is 301 and no timer runs.
            addDisposable(
                zigBeeGateway?.did?.let { did ->
                    ConfigNetWorkService.getSubZigBeeGateways(did).subscribe({
                        it?.forEach {
                            hasDids.add(it.did)
                        }
                        timer()
                        // In single-device mode, the first step row spins while the connect
                        // request is in flight.
                        if (!multiDevice) {
                            binding.ivLoading1.visibility = View.VISIBLE
                            binding.ivLoading1.animation = rotateAnimation
                            binding.tvReason1.setTextColor(Color.parseColor("#2c2c2c"))
                        }
                        startConfig()
                    },
                        {
                            jumpFailActivity(getErrorCode(301))
                        })
                }
            )
            // show statistics
            val array = JSONArray()
            // One {"model": ...} object per selected device; the array stays empty when
            // gatewayDevices is null.
            gatewayDevices?.forEach {
                array.put(
                    MParams()
                        .add("model", it.model)
                        .json
                )
            }
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netdevpage_netingpage",
                null,
                MParams().add("net_source", netSource).add("model", array).json
            )
        }
    }

    private fun networkProgress() {
        // Shows either the device list or the four-step panel; the other view is hidden.
        if (multiDevice) {
            binding.llMultiDevice.visibility = View.VISIBLE
            binding.rlOneDevice.visibility = View.GONE
            // The adapter wraps gatewayDevices itself, so the in-place reorders in querySubDevices
            // appear after notifyDataSetChanged.
            multiDeviceAdapter = object : BaseRecyclerViewAdapter<ScanCommonDevice>(gatewayDevices) {
                override fun bindLayoutId(position: Int): Int {
                    return R.layout.item_multi_device_network
                }

                override fun initView(
                    data: ScanCommonDevice?,
                    viewHolder: BaseViewHolderImpl?
                ) {
                    viewHolder?.setText(R.id.tv_device_name, data?.productName)
                    val iconView = viewHolder?.findViewById<ImageView>(R.id.iv_loading)
                    val devIconView = viewHolder?.findViewById<ImageView>(R.id.iv_device_icon)
                    // An icon is requested only when the model is non-empty.
                    if (!data?.model.isNullOrEmpty()) {
                        DeviceImageManager.getIconByModel(devIconView, data?.model ?: "")
                    }

                    // Membership uses ScanCommonDevice equality against the current sucDevices, so
                    // a rebind after each poll shows the latest state.
                    if (sucDevices.contains(data)) {
                        iconView?.clearAnimation()
                        iconView?.setImageResource(R.mipmap.lists_icon_selected)
                    } else {
                        iconView?.setImageResource(R.mipmap.icon_loading_small_light)
                        iconView?.startAnimation(rotateAnimation)
                    }
                }
            }
            binding.rvMultiDevice.adapter = multiDeviceAdapter
        } else {
            binding.llMultiDevice.visibility = View.GONE
            binding.rlOneDevice.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the gateway did, the "type" extra and the macs as a JSON array. On success,
     * single-device mode ticks off the first three rows and starts row 4 spinning, then polling
     * begins; any error leads to code 301.
     */
    @SuppressLint("CheckResult")
    private fun startConfig() {
        // Read here, before the first poll, because querySubDevices is started only from this
        // request's success.
        macs = intent.getStringArrayListExtra("macs")
        val array = JSONArray()
        macs?.forEach {
            array.put(it)
        }
        addDisposable(
            ViotApi.getService().zigbeeConnect(
                MParams()
                    .add("did", zigBeeGateway?.did)
                    .add("type", intent.getStringExtra("type"))
                    .add("subDevMacs", array)
                    .jsonRequestBody
            ).compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    if (!multiDevice) {
                        binding.ivLoading1.clearAnimation()
                        binding.ivLoading1.setImageResource(R.mipmap.lists_icon_selected)
                        // Marks the register and bind rows done; the init row keeps spinning until
                        // a poll succeeds.
                        sucStep(true, true, false)
                        binding.ivLoading4.visibility = View.VISIBLE
                        binding.ivLoading4.animation = rotateAnimation
                        binding.tvReason4.setTextColor(Color.parseColor("#2c2c2c"))
                    }
                    querySubDevices()
                }, {
                    VAppLog.w(TAG, "timeout")
                    jumpFailActivity(
                        getErrorCode(301)
                    )
                })
        )
    }

    /**
     * Prefix 12 applies only to a single device opened with no gatewayDevices list; a one-item
     * list still gets 13. Example: single mode, null list, 301 gives genErrorCode(12, 301).
     */
    private fun getErrorCode(code: Int): Int {
        return if (!multiDevice && gatewayDevices == null) { //如果是单品并且非多品首次配网
            DeviceConnectError.genErrorCode(12, code)
        } else {
            DeviceConnectError.genErrorCode(13, code)
        }
    }

    /**
     * Emits ticks 0 to 129, one per second (take 130). From tick 10 the tip shows 130 minus the
     * tick: 120 at tick 10, down to 1 at tick 129.
     */
    private fun timer() {
        addDisposable(
            Observable.interval(1, TimeUnit.SECONDS)
                .take(60 * 2 + 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it >= 10) binding.tvNetworkingTips.text =
                        java.lang.String.format(
                            getString(R.string.device_connecting_tip_countdown),
                            (60 * 2 + 10 - it)
                        )
                    // The last tick counts as the timeout.
                    if (it == 60 * 2 + 9L) {
                        // In multi-device mode with at least one success, successes and leftovers
                        // are reported together as a partial result with the timeout code and
                        // error 302. Otherwise, including when there are zero successes, the plain
                        // failure path runs.
                        if (multiDevice && sucDevices.size > 0) {
                            gatewayDevices?.removeAll(sucDevices)
                            gatewayDevices?.let { list ->
                                failDevices.addAll(list)
                            }
                            val sucList: ArrayList<ConfigModel> = arrayListOf()
                            val failList: ArrayList<ConfigModel> = arrayListOf()
                            sucDevices.forEach { device ->
                                sucList.add(ConfigModel().apply {
                                    proName = device.productName
                                    model = device.model
                                    mac = device.mac
                                    did = device.did
                                    connectType = device.connectType.type
                                    image = device.icon
                                })
                            }
                            failDevices.forEach { device ->
                                failList.add(ConfigModel().apply {
                                    proName = device.productName
                                    model = device.model
                                    mac = device.mac
                                    did = device.did
                                    connectType = device.connectType.type
                                    image = device.icon
                                })
                            }
                            ConnectDeviceUtils.goMultiConnectFail(
                                1001,
                                netSource,
                                null,
                                sucList,
                                failList,
                                ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT,
                                getErrorCode(302)
                            )
                            finish()
                        } else {
                            jumpFailActivity(
                                getErrorCode(302)
                            )
                        }
                    }
                })
    }

    /**
     * The back arrow asks for confirmation first; cancel does nothing, and only confirm closes the
     * screen.
     */
    override fun leftIconClick(v: View) {
        DialogUtils.showCommonDialog7(
            this,
            getString(R.string.connect_wifiinput_exit_alarm),
            getString(R.string.connect_wifiinput_exit_alarm_cancel),
            getString(R.string.connect_wifiinput_exit_alarm_confirm),
            { }
        ) {
            finish()
        }
    }

    /**
     * Called first from startConfig's success and then again by itself on 5-second timers; each
     * call makes one query of the gateway's children.
     */
    @SuppressLint("CheckResult")
    internal fun querySubDevices() {
        addDisposable(
            zigBeeGateway?.let { gatewayItem ->
                ConfigNetWorkService
                    .getSubZigBeeGateways(gatewayItem.did)
                    .subscribe({
                        // Each poll rebuilds newDevices, sucDevices and newOnlineList from
                        // scratch. A failed query prints the error and polls again in 5 s, until
                        // a poll succeeds or the timer reports the timeout.
                        if (it != null) {
                            newDevices.clear()
                            sucDevices.clear()
                            newOnlineList.clear()
                            for (gateway in it) {
                                // New means not in the pre-pairing snapshot held in hasDids.
                                if (!hasDids.contains(gateway.did)) { //去除不是新设备
                                    newDevices.add(gateway)
                                }
                                // Online devices go to the baseline on the first poll and to the
                                // current list on later ones.
                                if (gateway.isOnline) {
                                    if (isFirstOpen) {
                                        oldOnlineList.add(gateway)
                                    } else {
                                        newOnlineList.add(gateway)
                                    }
                                }
                            }
                            // Cleared after the first successful poll, so the baseline never
                            // changes after that.
                            isFirstOpen = false
                            //跳转成功页面，需要特殊处理
                            macs?.let {
                                if (newDevices.size > 0) {
                                    // Matches new sub-devices to selected devices by mac; each
                                    // match gets the new did and is counted once. Example:
                                    // selected A and B, one new device with A's mac gives
                                    // sucDevices = [A], with A.did filled in.
                                    newDevices.forEach { cg ->
                                        gatewayDevices?.forEach { ca ->
                                            if (cg.mac == ca.mac && !sucDevices.contains(ca)) {
                                                ca.did = cg.did
                                                sucDevices.add(ca)
                                            }
                                        }
                                    }
                                }

                                // Partial progress in list mode: successes move to the top and the
                                // list refreshes to show their check marks.
                                if (multiDevice && newDevices.size > 0) {
                                    if (newDevices.size < it.size) {
                                        val per = (sucDevices.size.toDouble() / (gatewayDevices?.size
                                            ?: 0).toDouble() * 80).roundToInt()
                                        gatewayDevices?.removeAll(sucDevices)
                                        gatewayDevices?.addAll(0, sucDevices)
                                        multiDeviceAdapter?.notifyDataSetChanged()
                                    }
                                }

                                // Done once the new count reaches the requested mac count.
                                // Example: 2 macs and 2 new devices gives success; with 1 new
                                // device it polls again after 5 s.
                                if (newDevices.size >= macs!!.size) {
                                    if (!multiDevice) {
                                        sucStep(true, true, true)
                                    } else {
                                        gatewayDevices?.removeAll(sucDevices)
                                        gatewayDevices?.addAll(0, sucDevices)
                                        multiDeviceAdapter?.notifyDataSetChanged()
                                    }
                                    jumpSuccActivity(newDevices)
                                } else {
                                    addDisposable(Observable.timer(5, TimeUnit.SECONDS).subscribe({
                                        querySubDevices()
                                    }, {
                                        it.printStackTrace()
                                    }))
                                }
                            } ?: run {
                                // With no macs, any new did counts as success.
                                if (newDevices.size > 0) {
                                    connectSucIntent(newDevices)
                                } else {
                                    // Example: a baseline of 3 online and 4 now; removeAll drops
                                    // the baseline entries by equality, and the remaining one is
                                    // reported.
                                    if (newOnlineList.size > oldOnlineList.size) {
                                        newOnlineList.removeAll(oldOnlineList)
                                        connectSucIntent(newOnlineList)
                                    } else {
                                        addDisposable(Observable.timer(5, TimeUnit.SECONDS).subscribe({
                                            querySubDevices()
                                        }, {
                                            it.printStackTrace()
                                        }))
                                    }
                                }
                            }
                        }
                    }, {
                        // A failed query is only printed, and polling simply repeats.
                        it.printStackTrace()
                        addDisposable(Observable.timer(5, TimeUnit.SECONDS).subscribe({
                            querySubDevices()
                        }, {
                            it.printStackTrace()
                        }))
                    })
            }
        )
    }

    /**
     * Each flag marks one row (2, 3 or 4) done: it stops its spinner, shows a check mark and
     * darkens its text.
     */
    private fun sucStep(isRegister: Boolean, isBindAccount: Boolean, isInitDevice: Boolean) {
        if (isRegister) {
            binding.ivLoading2.clearAnimation()
            binding.ivLoading2.visibility = View.VISIBLE
            binding.ivLoading2.setImageResource(R.mipmap.lists_icon_selected)
            binding.tvReason2.setTextColor(Color.parseColor("#2c2c2c"))
        }

        if (isBindAccount) {
            binding.ivLoading3.clearAnimation()
            binding.ivLoading3.visibility = View.VISIBLE
            binding.ivLoading3.setImageResource(R.mipmap.lists_icon_selected)
            binding.tvReason3.setTextColor(Color.parseColor("#2c2c2c"))
        }

        if (isInitDevice) {
            binding.ivLoading4.clearAnimation()
            binding.ivLoading4.visibility = View.VISIBLE
            binding.ivLoading4.setImageResource(R.mipmap.lists_icon_selected)
            binding.tvReason4.setTextColor(Color.parseColor("#2c2c2c"))
        }
    }

    /**
     * Marks all three later rows done before handing off, so the page looks complete during the 1
     * s delay.
     */
    private fun connectSucIntent(journeyDevices: java.util.ArrayList<ZigBeeGateway>) {
        sucStep(true, true, true)
        jumpSuccActivity(journeyDevices)
    }

    /**
     * Delayed 1 s on mHandler so the finished steps stay visible. Each device becomes a
     * ConfigModel from its model, mac and did, with a name and image added when IotModelManager
     * knows the model.
     */
    private fun jumpSuccActivity(journeyDevices: java.util.ArrayList<ZigBeeGateway>) {
        this.mHandler.postDelayed(Runnable {
            val list = arrayListOf<ConfigModel>()
            for (journeyDevice in journeyDevices) {
                val configModel =
                    ConfigModel(journeyDevice.model, journeyDevice.mac, journeyDevice.did)
                IotModelManager.INSTANCE.getIotModelByModel(journeyDevice.model)?.let {
                    configModel.proName = it.newName
                    configModel.image = it.normalImg
                }
                list.add(configModel)
            }
            ConnectDeviceUtils.connectSuccess(netSource, list)
            finish()
        }, 1000)
    }

    /**
     * With no device list, reports the single device from mDeviceAddInfo with empty mac and did,
     * or nothing if that is null too. Otherwise every remaining selected device is reported with
     * FAIL status.
     */
    private fun jumpFailActivity(errCode: Int) {
        val failDevices: ArrayList<ConfigModel> = arrayListOf()
        val configDeviceList: ArrayList<ConfigDeviceInfo<ScanCommonDevice>> = arrayListOf()
        // True for both a null list and an empty one.
        if (gatewayDevices?.isEmpty() != false) {
            mDeviceAddInfo?.let {
                val configModel =
                    ConfigModel(it.modelName, "", "")
                configModel.proName = it.showName
                configModel.image = it.showImg
                failDevices.add(configModel)
            }
        } else {
            gatewayDevices?.forEach { device ->
                failDevices.add(ConfigModel().apply {
                    proName = device.productName
                    model = device.model
                    mac = device.mac
                    did = device.did
                    connectType = device.connectType.type
                    image = device.icon
                })
                configDeviceList.add(
                    ConfigDeviceInfo(device,
                        ConfigDeviceStatus.FAIL, 100, -1, "")
                )
            }
        }
        // Both lists are handed on with the generic failure code and the caller's error code, then
        // the screen closes.
        ConnectDeviceUtils.goConnectFail(1001,
            netSource,
            failDevices,
            configDeviceList,
            ViotSDKErrorCode.VIOT_CODE_FAIL,
            errCode
        )
        finish()
    }
}
