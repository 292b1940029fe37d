/*
 * Shows a bottom-anchored list of mesh gateways to pick from, and greys out any gateway that is
 * offline or whose selectedLevel is not below SELECTED_LEVEL_NULL. onCreate inflates the layout
 * and calls initData, which copies the passed gateways into a MultiTypeAdapter that draws each row
 * through the inner TargetViewbinder. show then sizes and positions the window and logs a show
 * event. Tapping a usable row does one of three things: it opens an upgrade guide page, or it
 * passes the gateway to the callback and dismisses, or, when no device slots remain, it shows a
 * popup that a Timer hides after one second. Detaching the window cancels that timer and popup and
 * finishes DeviceAddResetActivity.
 */
package com.mimemex.module_device.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.H5UrlManagerUtils
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.GatewayChooseAdapter
import com.mimemex.module_device.databinding.DialogChooseGatewayBleBinding
import com.mimemex.module_device.databinding.ItemChooseGatewayBleBinding
import com.mimemex.module_device.databinding.ToastBlack27282bBinding
import com.mimemex.module_device.ui.activity.DeviceAddResetActivity
import com.mimemex.module_device.ui.activity.DeviceWebActivity
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import java.util.Timer
import java.util.TimerTask
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * isCheckRemainDevCount only controls the limit text shown in configState. The click handler
 * checks remainDevCount whatever this flag is.
 */
class ChooseBleMeshGatewayDialog (
    private val context: Activity,
    private val netSource: Int,
    private val gateWays: List<MeshInfo.ResultBean.DeviceMeshConfigsBean>,
    private val isCheckRemainDevCount: Boolean = true,
    private val callback: (MeshInfo.ResultBean.DeviceMeshConfigsBean) -> Unit
) : Dialog(context, R.style.V5_AlertDialog) {

    private lateinit var binding: DialogChooseGatewayBleBinding
    private var gateway: MeshInfo.ResultBean? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Created on the first showPop call and reused after that. onDetachedFromWindow dismisses it.
     */
    var pop: PopupWindow? = null

    /**
     * The task clears both timer fields to null after it fires, so the next showPop builds a new
     * Timer. A cancelled java.util.Timer cannot schedule again.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null

    /**
     * Filled once from gateWays in initData. Later changes to the passed list are not copied here.
     */
    private var items = Items()

    //当前选中的网关id
    var currentGatewayId: Long = -1

    /**
     * initData runs after setContentView because it reaches rvGateway through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseGatewayBleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Touching outside does not close the dialog, so it closes only through ivClose, a
        // selection or code that calls dismiss.
        setCanceledOnTouchOutside(false)
        initData()

        binding.llOption.setVisibility(View.GONE)
        // Taps within 500 ms of an earlier debounced tap are ignored, so quick double taps dismiss
        // only once.
        ClickUtils.applyGlobalDebouncing(
            binding.ivClose,
            500
        ) {
            dismiss()
        }

    }

    /**
     * Cancels the pending hide task and the timer before the window goes away, so no task posts to
     * a closed popup later.
     */
    override fun onDetachedFromWindow() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        pop?.dismiss()
        super.onDetachedFromWindow()
        // Any way the dialog window is torn down, including a normal selection, also closes every
        // open DeviceAddResetActivity.
        ActivityUtils.finishActivity(DeviceAddResetActivity::class.java)
    }

    /**
     * The adapter is registered for DeviceMeshConfigsBean before it is attached to rvGateway, so
     * the first layout can bind rows.
     */
    private fun initData() {
        items.addAll(gateWays)
        multiTypeAdapter = MultiTypeAdapter(items)
        multiTypeAdapter?.register(
            MeshInfo.ResultBean.DeviceMeshConfigsBean::class.java,
            TargetViewbinder { item -> callback(item) })
        binding.rvGateway.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL, false)
        binding.rvGateway.adapter = multiTypeAdapter

    }

    /**
     * Nothing notifies the adapter here, so only rows bound after this call show the checkmark for
     * the new id.
     */
    fun setCurrent(gatewayId: Long) {
        currentGatewayId = gatewayId
    }

    /**
     * The layout changes are applied after super.show and written back to window.attributes, so
     * the shown window takes the bottom gravity, the full screen width and the animation.
     */
    override fun show() {
        super.show()
        if (window != null) {
            val attributes = window?.attributes
            attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            attributes?.width = context.resources.displayMetrics.widthPixels
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes?.windowAnimations = R.style.DeviceGalleryDialogStyleV // 添加动画
            window?.attributes = attributes
        }
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_selgatewaypop",
            null,
            MParams()
                .add("net_source", netSource)
                .json
        )
    }

    /**
     * As an inner class it reads the dialog's currentGatewayId, isCheckRemainDevCount, context and
     * binding while it binds rows.
     */
    private inner class TargetViewbinder(
        val callback: (MeshInfo.ResultBean.DeviceMeshConfigsBean) -> Unit
    ) : ItemViewBinder<MeshInfo.ResultBean.DeviceMeshConfigsBean, TargetViewbinder.Holder>() {
        inner class Holder(val binding: ItemChooseGatewayBleBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Every holder starts with configState visible and no compound drawables.
             * onBindViewHolder then sets the visibility again for each row.
             */
            init {
                binding.configState.visibility = View.VISIBLE
                binding.configState.setCompoundDrawables(null, null, null, null)
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): Holder {
            return Holder(
                ItemChooseGatewayBleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }

        /**
         * The info line is built only when DeviceCentre knows the gateway's did and the device has
         * an extra map. Otherwise the line stays empty and the row is disabled, because isOnline
         * cannot be true.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: Holder, item: MeshInfo.ResultBean.DeviceMeshConfigsBean) {
            holder.binding.apply {
                VImageLoader.loadImage(
                    root.context,
                    ViotSDK.getInstance().getDeviceIcon(item.gatewayModel),
                    gatewayPhoto,
                    R.mipmap.device_default,
                    R.mipmap.device_default
                )

                gatewayName.text = item.gatewayName

                gatewayInfo.visibility = View.VISIBLE
                gatewayInfo.text = ""
                // The lookup uses the did converted to a string, so a did the local device list
                // does not hold gives null.
                var abstractDevice = DeviceCentre.getInstance().getDevice(item.gatewayDid.toString())
                var str = ""
                if (abstractDevice != null && abstractDevice.device != null && abstractDevice.device.extra != null) {
                    // The family name is computed but not shown in the info line
                    val familyText =
                        if (abstractDevice.device.extra["familyName"] != null) "${abstractDevice.device.extra["familyName"]}  " else ""
                    val floorText =
                        if (abstractDevice.device.extra["floorName"] != null) "${abstractDevice.device.extra["floorName"]}  " else ""
                    // If no room is recorded, the has_not_distribute string is shown instead.
                    val room = if (abstractDevice.device.extra["room"] != null) {
                        abstractDevice.device.extra["room"].toString()
                    } else {
                        context.getString(R.string.has_not_distribute)
                    }
                    val builder = StringBuilder()
                    // Room names longer than nine characters are cut. For example,
                    // "LivingRoomEast" (14 characters) becomes "LivingRoo..." and then gets " | ".
                    if (room.length <= 9) builder.append(room) else {

                        builder.append(room.substring(0, 9)).append("...")
                    }
                    val roomText = builder.append(" | ").toString()
                    val onlineText =
                        if (abstractDevice.isOnline) context.getString(R.string.online) else context.getString(
                            R.string.offline
                        )
                    // With floor "F1", room "Kitchen" and an online device, str is "F1  Kitchen |
                    // " plus the online string plus " | ". remainDevTips is then appended in a
                    // colour chosen by selectedLevel.
                    str += floorText + roomText + onlineText + " | "

                    // A selectedLevel outside the three named constants gets the same colour as
                    // SELECTED_LEVEL_ADEQUATE.
                    when (item.selectedLevel) {
                        GatewayChooseAdapter.SELECTED_LEVEL_ADEQUATE -> {
                            gatewayInfo!!.text =
                                Html.fromHtml(str + "<font color='#00BBBF'>" + item.remainDevTips)
                        }
                        GatewayChooseAdapter.SELECTED_LEVEL_TIGHT -> {
                            gatewayInfo!!.text =
                                Html.fromHtml(str + "<font color='#F28F00'>" + item.remainDevTips)
                        }
                        GatewayChooseAdapter.SELECTED_LEVEL_NULL -> {
                            gatewayInfo!!.text =
                                Html.fromHtml(str + "<font color='#BCBDBD'>" + item.remainDevTips)
                        }
                        else -> {
                            gatewayInfo.text = Html.fromHtml(str + "<font color='#00BBBF'>" + item.remainDevTips)
                        }
                    }
                }
                // A row is enabled only when its gateway is online and selectedLevel is below
                // SELECTED_LEVEL_NULL. Every other row is drawn at half opacity.
                if (abstractDevice?.isOnline == true && item.selectedLevel < GatewayChooseAdapter.SELECTED_LEVEL_NULL) {
                    root.isEnabled = true
                    root.isClickable = true
                    gatewayPhoto!!.alpha = 1.0f
                    gatewayName!!.alpha = 1.0f
                    gatewayInfo!!.alpha = 1.0f
                    ivChoose!!.alpha = 1.0f
                    // The checkmark shows only after setCurrent has been given a real id that
                    // matches this row's gatewayDid. The default of -1 matches nothing.
                    if (currentGatewayId != -1L && item.gatewayDid == currentGatewayId) {
                        ivChoose!!.visibility = View.VISIBLE
                    } else {
                        ivChoose!!.visibility = View.GONE
                    }
                    tvUpgrade.alpha = 1.0f
                } else {
                    root.isEnabled = false
                    root.isClickable = false
                    gatewayPhoto!!.alpha = 0.5f
                    gatewayName!!.alpha = 0.5f
                    gatewayInfo!!.alpha = 0.5f
                    ivChoose!!.alpha = 0.5f
                    ivChoose!!.visibility = View.GONE
                    tvUpgrade.alpha = 0.5f
                }

                // Gateways that need an update hide the checkmark and configState. The upgrade
                // hints appear only while the gateway is online.
                if (item.isUpdateRequired) {
                    configState!!.visibility = View.GONE
                    ivChoose!!.visibility = View.GONE
                    if (abstractDevice?.isOnline == true) {
                        tvUpgrade.visibility = View.VISIBLE
                        gatewayUpgradeTip.visibility = View.VISIBLE
                    } else {
                        tvUpgrade.visibility = View.GONE
                        gatewayUpgradeTip.visibility = View.GONE
                    }
                } else {
                    if (abstractDevice?.isOnline == true) {
                        configState!!.visibility = View.VISIBLE
                    } else {
                        configState!!.visibility = View.GONE
                    }
                    // The limit text appears only when no slots remain and the dialog was built
                    // with isCheckRemainDevCount true.
                    configState.text =
                        if ((item.remainDevCount <= 0) && isCheckRemainDevCount) context.getString(
                            R.string.subdevice_has_reached_the_upper_limit
                        ) else ""
                    tvUpgrade.visibility = View.GONE
                    gatewayUpgradeTip.visibility = View.GONE
                }

                // Rebinding a recycled holder replaces its listener, so each click acts on the
                // item bound last.
                ClickUtils.applyGlobalDebouncing(
                    root,
                    500
                ) {
                    // An update-required gateway opens DeviceWebActivity on the upgrade guide
                    // page, with its did and model passed as query parameters, and the dialog
                    // stays open.
                    if (item.isUpdateRequired) {
                        val baseWebModel = BaseWebModel()
                        val url =
                            H5UrlManagerUtils.getCommonUrl("/index.html#/upgrade-guidelines?backNative=true&firstPageFromNative=true&did=" + item.gatewayDid + "&model=" + item.gatewayModel)
                        baseWebModel.url = url
                        baseWebModel.isFullScreen = true
                        baseWebModel.isVisible = true
                        baseWebModel.webHandleBack = true
                        baseWebModel.name = "升级指引"
                        val bundle = Bundle()
                        bundle.putParcelable("data",baseWebModel)
                        val intent=Intent(context, DeviceWebActivity::class.java)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    } else {
                        // Only a gateway with at least one free slot is passed to the callback.
                        // The click is logged and the dialog closes.
                        if (item.remainDevCount > 0) {
                            callback(item)
                            StatisticsUtils.writeClickStatistics(
                                "click_devpub_netdevpage_selgatewaypop_sure",
                                null,
                                MParams()
                                    .add("net_source", netSource)
                                    .json
                            )
                            dismiss()
                        } else {
                            // Here binding is the dialog's own layout, so the popup opens under
                            // its tvTips view.
                            showPop(binding.tvTips)
                        }

                    }
                }

            }
        }
    }


    /**
     * 给TextView设置跑马灯效果
     *
     * @param tv
     */
    fun setTextMarquee(tv: TextView?) {
        // Marquee scrolling needs a single line, the MARQUEE ellipsize mode and a selected view.
        // Without isSelected the text stays still and gets cut at about eight ems.
        if (null == tv) {
            return
        }

        tv?.maxEms = 8
        tv?.ellipsize = TextUtils.TruncateAt.MARQUEE
        tv?.setSingleLine(true)
        tv?.isSelected = true
        tv?.isFocusable = true
        tv?.isFocusableInTouchMode = true
    }


    // 提示弹窗
    private fun showPop(view: View?) {
        val inflate = ToastBlack27282bBinding.inflate(layoutInflater)


        // The popup is not focusable and ignores outside touches, so it does not take input from
        // the dialog while it is shown.
        if (pop == null) {
            pop = PopupWindow(inflate.root, FrameLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            pop?.isOutsideTouchable = false
            pop?.isFocusable = false
        }
        if (timer == null) {
            timer = Timer()
        }
        if (view != null) {
            pop?.showAsDropDown(view, 0, 2)

            // Tapping again before the second is up cancels the old task, so the new task starts
            // the one-second countdown again.
            if (null != timerTask) {
                timerTask?.cancel()
            }

            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's background thread, so dismissing the popup and
                    // clearing the fields is posted to the activity's UI thread. Inside this
                    // lambda, this is the TimerTask itself.
                    context.runOnUiThread {
                        pop?.dismiss()
                        this.cancel()
                        timerTask = null
                        timer?.cancel()
                        timer = null
                    }
                }
            }.also {
                // Fires once, 1000 ms after the popup opens.
                timer?.schedule(it, 1000)
            }
        }
    }

    companion object {
        private const val TAG = "ChooseGatewayDialog"
    }

}
