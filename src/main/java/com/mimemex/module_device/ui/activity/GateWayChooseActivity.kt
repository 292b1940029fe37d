/*
 * Lets the user pick a mesh gateway for the Bluetooth mesh devices among a batch of scanned
 * devices before setup goes on. initData reads the devices from the intent, handleDevice keeps the
 * MESH_BLE ones, and getGatewayInfo sends their pid and mac to NetworkConnectHelper. The reply
 * goes through handleGatewayList, which fills the selectable and disabled lists and preselects
 * meshInfo, then through showGatewayList, which picks an error tip, an automatic advance or a
 * list. onClickNext reads the button text set by showNext or showGatewayList to decide which
 * devices, progress values and gateway to bundle for the next screen.
 */
package com.mimemex.module_device.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.core.RouterUtil
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.H5UrlManagerUtils
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.DeviceHorizontalAdapter
import com.mimemex.module_device.adapter.GatewayChooseAdapter
import com.mimemex.module_device.databinding.ActivityBleGatewayChooseBinding
import com.mimemex.module_device.manager.NetworkConnectHelper
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.vmui.utils.VDisplayHelper

import org.json.JSONObject

/**
 * Hosts the gateway choice screen. Most state lives in fields that later steps read, so the order
 * initData, then the network reply, then the user's click matters.
 */
class GateWayChooseActivity: BaseTitleBarActivity() {

    /**
     * Every device handed in through the intent, or null when the extra is missing. Its size is
     * compared with bleSubDevices to tell whether every device is a mesh BLE device.
     */
    private var multiDevices: ArrayList<ScanCommonDevice>? = null
    private var sourceType: Int = 0
    private lateinit var binding: ActivityBleGatewayChooseBinding
    private var blueDeviceAdapter: DeviceHorizontalAdapter? = null
    private var gateWayAdapter: GatewayChooseAdapter? = null
    /**
     * The MESH_BLE subset of multiDevices. It is cleared and refilled in place, and the device
     * adapter is built on it.
     */
    private val bleSubDevices = ArrayList<ScanCommonDevice>()
    /**
     * Sum of the element counts that ViotSDK reports for each mesh device's model. It is
     * recomputed from zero on each handleDevice call.
     */
    private var bleSubElements = 0
    /**
     * After handleGatewayList with a normal code, holds at most the one preselected gateway. With
     * an error code it holds every returned gateway. The "show all" click appends the disabled
     * entries to it.
     */
    private val gatewayList = ArrayList<MeshInfo.ResultBean.DeviceMeshConfigsBean>()
    /**
     * Gateways shown only after "show all": the other selectable ones first, then those failing
     * canBeSelected.
     */
    private val disableGatewayList = ArrayList<MeshInfo.ResultBean.DeviceMeshConfigsBean>()
    /**
     * The gateway passed on as "gatewayInfo" by onClickNext. It is set by handleGatewayList or by
     * a row click, and nothing here resets it to null.
     */
    private var meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null
    /**
     * Starts true and is only ever cleared. It stays true when the scanned lists are empty or
     * every entry in them is offline.
     */
    private var isAllOffline: Boolean = true
    /**
     * Set only when a normal reply has no selectable gateway and not all of the gateways are
     * offline.
     */
    private var isAllCanNotSelected: Boolean = false

    /**
     * Both are -1 unless the intent carries them. onClickNext forwards them to the next screen.
     */
    private var progressMax: Int = -1
    private var curProgress: Int = -1
    /**
     * The "select_results" value sent with the gateway page show statistic.
     */
    private var gatewayInfo: Int = GateWayInfoSource.GATEWAY_COUNT_ONLY.value

    companion object {
        /**
         * The extra keys written here must match the ones initData reads back.
         */
        @JvmStatic
        fun launch(
            context: Context,
            source: Int = 0,
            devices: ArrayList<ScanCommonDevice>
        ) {
            val intent = Intent(context, GateWayChooseActivity::class.java)
            intent.putExtra("source_type", source)
            intent.putParcelableArrayListExtra("con.renmelio.water.abstract.device", devices)
            context.startActivity(intent)
        }
    }

    /**
     * No layout id is given; the content view comes from the view binding built in getTargetView.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        // binding is lateinit and assigned only here, so every later use of binding relies on this
        // running first.
        binding = ActivityBleGatewayChooseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initBaseTitleBarColor(Color.WHITE)
        tvBaseBarTitle.text = ""
        binding.rlBlueDeviceList.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Listeners are attached before initData, because initData starts the gateway request.
        initListener()
        initData()
    }

    /**
     * Reads both values from the intent again on every call, so the +1 never piles up. Example:
     * progressMax 3 and curProgress 0 give a bar at 1 of 3, and 1 is also what onClickNext
     * forwards.
     */
    private fun initProgressView() {
        progressMax = intent.getIntExtra("progressMax", -1)
        curProgress = intent.getIntExtra("curProgress", -1)
        if (progressMax > 0 && curProgress >= 0) {
            curProgress += 1
            binding.cpvProgress.apply {
                visibility = View.VISIBLE
                setMaxAndProgress(progressMax, curProgress)
            }
        }
    }

    private fun initListener() {
        // The toolbar title appears only after the content scrolls past 28dp and clears again
        // above that.
        binding.scGatewayChoose.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY >= VDisplayHelper.dp2px(this, 28)) {
                tvBaseBarTitle.text = getString(R.string.gateway_select_page_title)
            } else {
                tvBaseBarTitle.text = ""
            }
        }
        // Taps within 500 ms of the last one are ignored, so the next screen cannot be started
        // twice.
        ClickUtils.applyGlobalDebouncing(binding.btNext, 500L) {
            onClickNext(false)
        }
        ClickUtils.applyGlobalDebouncing(binding.tvGetGateway, 500L) {
            goToBuyGateway(GateWayBuySource.NULL.value)
        }
    }

    private fun initData() {
        // From API 33 the typed overload is used; older platforms take the untyped one.
        multiDevices = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("con.renmelio.water.abstract.device", ScanCommonDevice::class.java)
        } else {
            intent.getParcelableArrayListExtra("con.renmelio.water.abstract.device")
        }
        sourceType = intent.getIntExtra("source_type", 0)
        handleDevice(multiDevices)
        getGatewayInfo()
    }

    /**
     * A null list leaves the device list, the element count and the count text as they were.
     */
    private fun handleDevice(devices: List<ScanCommonDevice>?) {
        if (devices != null) {
            bleSubDevices.clear()
            for (device in devices) {
                if (device.connectType == ConnectType.MESH_BLE) {
                    bleSubDevices.add(device)
                }
            }
            // The adapter is created once; later calls push the refreshed list into it instead.
            if (blueDeviceAdapter == null) {
                blueDeviceAdapter = DeviceHorizontalAdapter(bleSubDevices)
                binding.rlBlueDeviceList.adapter = blueDeviceAdapter
            } else {
                blueDeviceAdapter?.setData(bleSubDevices)
                blueDeviceAdapter?.notifyDataSetChanged()
            }
            // Reset before summing so that repeated calls do not add on top of an old total.
            bleSubElements = 0
            if (bleSubDevices.isNotEmpty()) {
                for (device in bleSubDevices) {
                    val elements = ViotSDK.getInstance().getElementCount(device.model)
                    bleSubElements += elements
                }
            }
            binding.tvDeviceCount.text = String.format(getString(R.string.gateway_select_subdevice_count), bleSubDevices.size)
        }
    }
    
    /**
     * Must run after handleDevice, because the request is built from bleSubDevices. Each BLE
     * device becomes a {pid, mac} object.
     */
    private fun getGatewayInfo() {
        val devParams = ArrayList<JSONObject>()
        for (scanCommonDevice in bleSubDevices) {
            val json = JSONObject()
            json.put("pid", scanCommonDevice.pid)
            json.put("mac", scanCommonDevice.mac)
            devParams.add(json)
        }
        // The first callback's list is shown as a normal result. The second and third both call
        // showNext() with its default, which shows the no-gateway panel. The fourth shows the list
        // under the reply's own code.
        addDisposable(NetworkConnectHelper.handleBleMeshGatewayMeshInfo(
            devParams, true,
            { meshInfoList, _ ->
                showGatewayList(meshInfoList, GateWayErrorCode.GATEWAY_CODE_NORMAL.value)
            },
            { _ ->
                showNext()
            },
            {
                showNext()
            },
            { info ->
                if (info != null) {
                    val errorCode = info.code
                    showGatewayList(info.result, errorCode)
                    // Runs after showGatewayList, so the button text becomes Exit or Skip and
                    // replaces the "next" text set there, while the no-gateway panel stays hidden.
                    showNext(false)
                }
            }
        ))
    }

    /**
     * Shows the error panel and hides "show all" and the single-gateway tip. It then maps the code
     * to a title, a subtitle and a gatewayInfo statistic. A code not listed here, such as 4400,
     * leaves the texts and gatewayInfo unchanged but still logs the statistic.
     */
    private fun setGatewayErrorTip(errorCode: Int) {
        binding.lvGateway.visibility = View.VISIBLE
        binding.rlGatewayErrorTip.visibility = View.VISIBLE
        binding.rlShowAll.visibility = View.GONE
        binding.tvTipSingleGateway.visibility = View.GONE
        if (errorCode == GateWayErrorCode.GATEWAY_CODE_GATEWAY_NOT_ENOUGH.value) {
            //网关数量不足
            binding.tvGatewayError.text = getString(R.string.insufficient_gateway_capacity)
            val subStr = getString(R.string.gateway_select_buy_gateway_tip)
            val clickStr = getString(R.string.gateway_select_buy_gateway)
            // The subtitle gets a clickable span over the "buy gateway" words that opens the shop
            // with NOT_ENOUGH as the source.
            setSpanText(subStr, clickStr, binding.tvGatewayErrorSub, Color.parseColor("#00AAAE"))
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_GATEWAY_NOT_ENOUGH.value
        } else if (errorCode == GateWayErrorCode.GATEWAY_CODE_MESH_NOT_ENOUGH.value) {
            //网络数量不足
            binding.tvGatewayError.text = getString(R.string.the_mesh_network_capacity_is_insufficient)
            val subStr = getString(R.string.gateway_select_exception_no_enough_mesh_tip)
            val clickStr = getString(R.string.gateway_select_network_bluetooth)
            setSpanText(subStr, clickStr, binding.tvGatewayErrorSub, Color.parseColor("#00AAAE"))
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_MESH_NOT_ENOUGH.value
        } else if (errorCode == GateWayErrorCode.GATEWAY_CODE_MESH_AND_GATEWAY_NOT_ENOUGH.value) {
            //无可用网关
            binding.tvGatewayError.text = getString(R.string.no_gateway_available)
            // Plain text; no span or click action is set for this code.
            binding.tvGatewayErrorSub.text = getString(R.string.follow_the_device_instructions_to_network_or_upgrade)
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_NONE_CAN_USE.value
        } else if (errorCode == GateWayErrorCode.GATEWAY_CODE_GATEWAY_ONLINE_NOT_ENOUGH.value) {
            //在线网关数量不足
            binding.tvGatewayError.text = getString(R.string.the_online_gateway_capacity_is_insufficient)
            binding.tvGatewayErrorSub.text = getString(R.string.restore_the_offline_gateway_to_online)
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_GATEWAY_ONLINE_NOT_ENOUGH.value
        } else if (errorCode == GateWayErrorCode.GATEWAY_CODE_ALL_REQUIRE_UPDATE.value) {
            //网关版本过低升级
            binding.tvGatewayError.text = getString(R.string.the_gateway_version_is_too_early)
            binding.tvGatewayErrorSub.text = getString(R.string.the_gateway_version_is_too_early_to_upgrade)
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_ALL_REQUIRE_UPDATE.value
        } else if (errorCode == GateWayErrorCode.GATEWAY_CODE_ALL_OFFLINE.value) {
            //所有网关都离线
            binding.tvGatewayError.text = getString(R.string.all_gateways_are_offline)
            binding.tvGatewayErrorSub.text = getString(R.string.restore_the_offline_gateway_to_online)
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_ALL_OFFLINE.value
        }

        StatisticsUtil2.writeShowStatistics("show_devpub_autonetpage_batch_select_gateway",
            MParams().add("select_results",gatewayInfo).json)
    }

    /**
     * clickStr must occur inside subStr. If indexOf returns -1 the span starts at -1 and setSpan
     * throws. Only the first occurrence is made clickable.
     */
    private fun setSpanText(subStr: String, clickStr: String, textView: TextView, color: Int) {
        val spannable = SpannableString(subStr)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The action is chosen by comparing clickStr with the same resource strings the
                // callers pass in. Any other text makes the span do nothing.
                if (clickStr == getString(R.string.gateway_select_network_bluetooth)) {
                    StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_ble")
                    RouterUtils.goHomeBluetooth(this@GateWayChooseActivity)
                } else if (clickStr == getString(R.string.gateway_select_buy_gateway)) {
                    this@GateWayChooseActivity.goToBuyGateway(GateWayBuySource.NOT_ENOUGH.value)
                }
            }

            // Draws the link text in the given color with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(
            clickableSpan,
            subStr.indexOf(clickStr),
            subStr.indexOf(clickStr) + clickStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //添加点击事件
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    /**
     * Returns the first gateway that passes canBeSelected, or null for a null list, an empty list,
     * or a list with no selectable entry.
     */
    private fun getMeshInfo(list: List<MeshInfo.ResultBean.DeviceMeshConfigsBean>?): MeshInfo.ResultBean.DeviceMeshConfigsBean? {
        if (list.isNullOrEmpty()) return null
        for (gateway in list) {
            if (canBeSelected(gateway)) {
                return gateway
            }
        }
        return null
    }


    /**
     * All five checks must hold. Comparing with true and false means that a null flag, where the
     * bean allows one, fails the check.
     */
    private fun canBeSelected(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean): Boolean {
        return meshInfo.isMeshAddrSupported == true
                && meshInfo.isMeshGatewayAddrSupported == true
                && meshInfo.gatewayStatus == GatewayChooseAdapter.GATEWAY_STATUE_ONLINE
                && meshInfo.isUpdateRequired == false
                && meshInfo.selectedLevel != GatewayChooseAdapter.SELECTED_LEVEL_NULL
    }


    /**
     * Must follow handleGatewayList in this order, because every branch below reads the lists and
     * meshInfo that it fills.
     */
    private fun showGatewayList(list: List<MeshInfo.ResultBean>?, errorCode: Int) {
        handleGatewayList(list, errorCode)
        binding.rlShowAll.visibility =
            if (errorCode == GateWayErrorCode.GATEWAY_CODE_NORMAL.value && gatewayList.size > 0 && disableGatewayList.size > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (binding.rlShowAll.visibility == View.VISIBLE) {
            StatisticsUtil2.writeShowStatistics("show_devpub_autonetpage_batch_select_gateway_all")
        }
        // The click handler is attached again on every call. Pressing it hides the row, appends
        // the disabled entries after the selected one and refreshes the list.
        ClickUtils.applyGlobalDebouncing(binding.rlShowAll, 500L) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_all")
            binding.rlShowAll.visibility = View.GONE
            gatewayList.addAll(disableGatewayList)
            binding.rvGateway.adapter?.notifyDataSetChanged()
        }
        // meshInfo here is the field that handleGatewayList set, so this logs the single
        // preselected case.
        if (meshInfo != null) {
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_ONLY.value
            StatisticsUtil2.writeShowStatistics("show_devpub_autonetpage_batch_select_gateway",
                MParams().add("select_results",gatewayInfo).json)
        }
        // Any entry that is not offline clears the flag. An empty list leaves it true.
        for (info in gatewayList) {
            if (info.gatewayStatus != GatewayChooseAdapter.GATEWAY_STATUE_OFFLINE) {
                isAllOffline = false
                break
            }
        }
        // For an error reply, an all-offline list overrides the server code. Example: code 4404
        // with every gateway offline shows the all-offline tip, not the online-capacity tip.
        if (errorCode != GateWayErrorCode.GATEWAY_CODE_NORMAL.value) {
            if (isAllOffline) {
                setGatewayErrorTip(GateWayErrorCode.GATEWAY_CODE_ALL_OFFLINE.value)
            } else {
                setGatewayErrorTip(errorCode)
            }
        } else {
            //判断可选网关是否都离线
            for (info in disableGatewayList) {
                if (info.gatewayStatus != GatewayChooseAdapter.GATEWAY_STATUE_OFFLINE) {
                    isAllOffline = false
                    break
                }
            }
            // With nothing selectable, the disabled entries are moved into gatewayList so they are
            // still listed. The tip then depends on whether they are all offline.
            if (gatewayList.size == 0 && disableGatewayList.size > 0) {
                gatewayList.addAll(disableGatewayList)
                if (isAllOffline) {
                    //所有网关都离线
                    setGatewayErrorTip(GateWayErrorCode.GATEWAY_CODE_ALL_OFFLINE.value)
                } else {
                    isAllCanNotSelected = true
                    setGatewayErrorTip(GateWayErrorCode.GATEWAY_CODE_MESH_AND_GATEWAY_NOT_ENOUGH.value)
                }
            }
        }
        initProgressView()
        // Auto-advance when exactly one gateway exists in total and it is preselected. Example: a
        // normal reply with one selectable gateway and no disabled ones gives a sum of 1. The text
        // is set first because onClickNext branches on it, and then this screen closes.
        if (gatewayList.size + disableGatewayList.size == 1 && meshInfo != null) {
            //只有一个可选网关
            binding.btNext.text = getString(R.string.next_button)
            onClickNext(true)
            finish()
        } else {
            binding.rvGateway.layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
            if (gateWayAdapter == null) {
                // Built once, with the number of mesh results as the first argument. The listener
                // below captures the errorCode of this first call, not of later calls.
                gateWayAdapter = GatewayChooseAdapter(list?.size, gatewayList)
                gateWayAdapter?.changeGatwayListener = (
                    object : GatewayChooseAdapter.ChangeGatewayListener {
                        override fun onButton(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean, buttonState: Int) {
                            // State 1 opens the upgrade page, state 2 opens the connect flow, and
                            // any other state selects the tapped gateway.
                            when (buttonState) {
                                1 -> {
                                    //跳转升级
                                    if (meshInfo != null) {
                                        gotoUpgrade(meshInfo)
                                    }
                                }

                                2 -> {
                                    //跳转连接网关
                                    var connectSource:Int? = null
                                    // The connect statistic is written only when every gateway is
                                    // offline or the code is online-not-enough; otherwise
                                    // connectSource stays null.
                                    if (isAllOffline) {
                                        connectSource = GateWayConnectSource.ALL_OFFLINE.value
                                    }else if (errorCode == GateWayErrorCode.GATEWAY_CODE_GATEWAY_ONLINE_NOT_ENOUGH.value){
                                        connectSource = GateWayConnectSource.ONLINE_NOT_ENOUGH.value
                                    }
                                    connectSource?.let {
                                        StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_connect",
                                            MParams().add("source", it).json)
                                    }
                                    // Falls back to an empty address when DeviceCentre has no
                                    // device for the gateway's did.
                                    val address = (if (meshInfo != null) DeviceCentre.getInstance().getDevice(meshInfo.gatewayDid.toString())?.address else null) ?: ""
                                    val model = meshInfo?.gatewayModel ?: ""
                                    ConnectDeviceUtils.configDevice(
                                        this@GateWayChooseActivity,
                                        model,
                                        3,
                                        address
                                    )
                                }

                                else -> {
                                    // The gateway picked here is what onClickNext sends as
                                    // "gatewayInfo".
                                    this@GateWayChooseActivity.meshInfo = meshInfo
                                }
                            }
                        }

                    }
                )
                binding.rvGateway.adapter = gateWayAdapter
            } else {
                gateWayAdapter?.setData(gatewayList)
                gateWayAdapter?.notifyDataSetChanged()
            }
            binding.apply {
                lvGateway.visibility = View.VISIBLE
            }

            // The single-gateway tip shows whenever a gateway is preselected.
            binding.tvTipSingleGateway.visibility =
                if (meshInfo != null) View.VISIBLE else View.GONE
            binding.btNext.text = getString(R.string.next_button)
            binding.btNext.visibility = View.VISIBLE
            this.meshInfo = meshInfo
            // A normal reply with nothing usable switches the button to Exit or Skip without
            // showing the no-gateway panel.
            if (errorCode == GateWayErrorCode.GATEWAY_CODE_NORMAL.value && (isAllOffline || isAllCanNotSelected) ) {
                showNext(false)
            }
        }
    }

    /**
     * Flattens each mesh result's deviceMeshConfigs into one entry per gateway. It copies the mesh
     * id, name, color and support flags onto each entry and stamps the code on it. Results with
     * null configs are skipped.
     */
    private fun handleGatewayList(list: List<MeshInfo.ResultBean>?, errorCode: Int) {
        gatewayList.clear()
        disableGatewayList.clear()
        //获取到的网关集合
        if (list != null) {
            for (gateway in list) {
                val deviceMeshConfigs = gateway.deviceMeshConfigs
                if (deviceMeshConfigs == null) {
                    continue
                }
                for (meshDeviceInfo in deviceMeshConfigs) {
                    meshDeviceInfo.code = errorCode
                    meshDeviceInfo.id = gateway.meshId
                    meshDeviceInfo.meshName = gateway.meshName
                    meshDeviceInfo.meshNameColor = gateway.meshNameColor
                    meshDeviceInfo.isMeshAddrSupported = gateway.isMeshAddrSupported
                    meshDeviceInfo.isMeshGatewayAddrSupported = gateway.isMeshGatewayAddrSupported
                    // Only a normal code splits entries by canBeSelected; an error code lists them
                    // all as they are.
                    if (errorCode == GateWayErrorCode.GATEWAY_CODE_NORMAL.value) {
                        if (canBeSelected(meshDeviceInfo)) {
                            gatewayList.add(meshDeviceInfo)
                        } else {
                            disableGatewayList.add(meshDeviceInfo)
                        }
                    } else {
                        gatewayList.add(meshDeviceInfo)
                    }
                }
            }
        }
        // Example: selectable [A, B, C] and disabled [D] give meshInfo A, gatewayList [A] and
        // disabled [B, C, D]. The rest keep their order. With no selectable entry, meshInfo keeps
        // its earlier value.
        if (errorCode == GateWayErrorCode.GATEWAY_CODE_NORMAL.value && gatewayList.size > 0) {
            val reverseList = ArrayList<MeshInfo.ResultBean.DeviceMeshConfigsBean>()
            for (i in gatewayList.indices) {
                if (i == 0) {
                    this.meshInfo = gatewayList[i]
                } else {
                    reverseList.add(gatewayList[i])
                }
            }
            disableGatewayList.addAll(0, reverseList)
            // Non-null here, since it was just taken from index 0 of a non-empty list.
            if (this.meshInfo != null) {
                gatewayList.clear()
                gatewayList.add(this.meshInfo!!)
            }
        }
    }

    /**
     * Looks up the gateway by its did and opens the offline page through the routed
     * IConfigDeviceService. Nothing happens if meshInfo is null, the device is unknown, or the
     * route does not give that service.
     */
    private fun showOfflineDialog(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean?) {
        meshInfo?.let {
            val gatewayDid = it.gatewayDid
            DeviceCentre.getInstance()
                .getDevice(gatewayDid.toString())?.let { it1 ->
                    (RouterUtil.navigation("/app/config_device_service") as? IConfigDeviceService)?.showDeviceOfflinePage(
                        this,
                        ConfigModel(it1.deviceModel, it1.address, it1.deviceId).apply {
                            image = DeviceCentre.getInstance().getDeviceIcon(it1)
                            proName = it1.name
                        },
                        null
                    )
                }
        }
    }

    /**
     * Opens the web upgrade guide for this gateway, with its did and model in the query, inside
     * DeviceWebActivity.
     */
    private fun gotoUpgrade(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean) {
        StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_ota")
        val webModel = BaseWebModel()
        val beginAlwaysUrl = H5UrlManagerUtils.getCommonUrl("/index.html#/upgrade-guidelines?backNative=true&firstPageFromNative=true&did=${meshInfo.gatewayDid}&model=${meshInfo.gatewayModel}")
        webModel.url = beginAlwaysUrl
        webModel.isFullScreen = true
        webModel.isVisible = true
        webModel.webHandleBack = true
        webModel.name = getString(R.string.gateway_switch_update_tip)
        val bundle = Bundle()
        bundle.putParcelable("data", webModel)
        // Started from the current top activity rather than from this one.
        val topActivity = ActivityUtils.getTopActivity()
        val intent = Intent(topActivity, DeviceWebActivity::class.java)
        intent.putExtras(bundle)
        topActivity.startActivity(intent)
    }

    /**
     * With the default true it shows the no-gateway panel and logs the NONE statistic; with false
     * it hides the panel.
     */
    private fun showNext(isShowNoGateway: Boolean = true) {
        binding.btNext.visibility = View.VISIBLE
        if (isShowNoGateway) {
            gatewayInfo = GateWayInfoSource.GATEWAY_COUNT_NONE.value
            StatisticsUtil2.writeShowStatistics("show_devpub_autonetpage_batch_select_gateway",
                MParams().add("select_results",gatewayInfo).json)
        }
        binding.llNoGateway.visibility = if (isShowNoGateway) View.VISIBLE else View.GONE

        // Exit when every device was a mesh BLE device, since skipping would leave nothing to set
        // up; otherwise Skip. Example: 3 devices with 2 mesh ones give Skip. A null multiDevices
        // also gives Skip.
        if (multiDevices != null && multiDevices!!.size == bleSubDevices.size) {
            binding.btNext.text = getString(R.string.exit)
        } else {
            binding.btNext.text = getString(R.string.skip)
        }
    }

    /**
     * Chooses its branch by comparing the button's current text with the string resources. If the
     * text matches none of them, no device list goes into the bundle.
     */
    private fun onClickNext(isAutoNext: Boolean = false) {

        val data = Bundle()
        if (binding.btNext.text == getString(R.string.exit)) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_exit")
            // Exit also closes ScanNearByActivity, and returns before any next screen is started.
            ActivityUtils.finishActivity(ScanNearByActivity::class.java)
            finish()
            return
        } else if (binding.btNext.text == getString(R.string.next_button)) {
            // The automatic advance from showGatewayList skips the click statistic.
            if (!isAutoNext) {
                StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_next")
            }
            data.putParcelableArrayList("con.renmelio.water.abstract.device", multiDevices)
        } else if (binding.btNext.text == getString(R.string.skip)) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_skip")
            // Skip passes on only the devices that are not mesh BLE, so those bypass the gateway.
            val list = ArrayList<ScanCommonDevice>()
            multiDevices?.let {
                for (device in it) {
                    if (device.connectType != ConnectType.MESH_BLE) {
                        list.add(device)
                    }
                }
            }
            data.putParcelableArrayList("con.renmelio.water.abstract.device", list)
        }
        // curProgress already includes the +1 from initProgressView when a progress bar was shown.
        data.putInt("curProgress", curProgress)
        data.putInt("progressMax", progressMax)
        data.putInt("net_source", 0)
        meshInfo?.let {
            data.putSerializable("gatewayInfo", it)
        }
        data.putInt("source_type", sourceType)
        val intent = Intent()

        // If every device is a mesh BLE device, go straight to configuring. Otherwise, if any
        // device needs Wi-Fi, ask for it first and pass whether 5G is supported.
        if (multiDevices != null && multiDevices!!.size == bleSubDevices.size) {
            intent.setClass(Utils.getApp(), DeviceConfigingActivity::class.java)
        } else {
            val needWifi = multiDevices?.any { it.needWifiInfo } ?: false
            if (needWifi) {
                intent.setClass(Utils.getApp(), ConnectWiFiBleDeviceInputActivity::class.java)
                data.putBoolean("support_5g", ConnectDeviceUtils.checkSupport5G(multiDevices!!))
            } else {
                intent.setClass(Utils.getApp(), DeviceConfigingActivity::class.java)
            }
        }
        intent.putExtras(data)
        // NEW_TASK is set on the intent. This screen stays open except on the automatic path,
        // which finishes it after this call.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    /**
     * Logs the buy click with its source value and opens the shop route with a fixed category
     * description as initInfo.
     */
    fun goToBuyGateway(source: Int) {
        StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_gateway_buy",
            MParams().add("source",source).json)
        val initInfo = JSONObject()
        initInfo.put("actionID", 107001)
        initInfo.put("lv1CategoryId", 1313)
        initInfo.put("lv1CategoryDesc", "智能开关/面板")
        initInfo.put("lv2CategoryId", 1353)
        val bundle = Bundle()
        bundle.putString("initInfo", initInfo.toString())
        RouterUtil.navigation("/app/main/vmall/VmallReactActivity", bundle)
    }

    /**
     * Sent as the "source" value of the buy click statistic: NULL from the header link, NOT_ENOUGH
     * from the error span.
     */
    enum class GateWayBuySource(val value: Int) {
        NULL(0),
        NOT_ENOUGH(1),
    }

    /**
     * Sent as the "source" value of the connect click statistic.
     */
    enum class GateWayConnectSource(val value: Int) {
        ONLINE_NOT_ENOUGH(0),
        ALL_OFFLINE(1),
    }

    /**
     * Values for the "select_results" field of the gateway page show statistic.
     */
    enum class GateWayInfoSource(val value: Int) {
        GATEWAY_COUNT_ONLY(0),
        GATEWAY_COUNT_MULTY(1),
        GATEWAY_COUNT_NONE(2),
        GATEWAY_COUNT_NONE_CAN_USE_ONLINE(3),
        GATEWAY_COUNT_ALL_REQUIRE_UPDATE(4),
        GATEWAY_COUNT_MESH_NOT_ENOUGH(5),
        GATEWAY_COUNT_GATEWAY_ONLINE_NOT_ENOUGH(6),
        GATEWAY_COUNT_ALL_OFFLINE(7),
        GATEWAY_COUNT_NONE_CAN_USE(8),
        GATEWAY_COUNT_GATEWAY_NOT_ENOUGH(9);
    }

    /**
     * GATEWAY_CODE_NORMAL is the success value that the success callback passes. showGatewayList
     * itself passes GATEWAY_CODE_ALL_OFFLINE to setGatewayErrorTip when every listed gateway is
     * offline.
     */
    enum class GateWayErrorCode(val value: Int) {
        GATEWAY_CODE_ALL_OFFLINE(-1_000),
        GATEWAY_CODE_NORMAL(100),
        GATEWAY_CODE_NONE(4400),
        GATEWAY_CODE_GATEWAY_NOT_ENOUGH(4401),
        GATEWAY_CODE_MESH_NOT_ENOUGH(4402),
        GATEWAY_CODE_MESH_AND_GATEWAY_NOT_ENOUGH(4403),
        GATEWAY_CODE_GATEWAY_ONLINE_NOT_ENOUGH(4404),
        GATEWAY_CODE_ALL_REQUIRE_UPDATE(4405);
    }
}
