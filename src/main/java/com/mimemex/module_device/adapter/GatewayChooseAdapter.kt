/*
 * Binds gateway candidates into a selectable list, one row per mesh configuration, and reports row
 * and button taps through ChangeGatewayListener. Each call to initView rebinds the adapter's
 * shared view fields to the holder being shown, then draws the mesh tag, icon, info line and
 * action button from the bean. Selection lives in selectedData and lastView: binding can pick a
 * default row, and a row tap moves the check mark by hiding lastView and showing the tapped row's
 * indicator. canBeSelected decides whether a row gets the plain layout or the dimmed layout with
 * coloured warning text built by setSpanText.
 */
package com.mimemex.module_device.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.module_device.R
import com.mimemex.module_device.ui.activity.GateWayChooseActivity.GateWayErrorCode
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

/**
 * listSize only matters when it equals 1: the mesh name tag is hidden and the single-list capacity
 * wording is used.
 */
class GatewayChooseAdapter(
    private val listSize: Int?, val devices: List<MeshInfo.ResultBean.DeviceMeshConfigsBean>
) : BaseRecyclerViewAdapter<MeshInfo.ResultBean.DeviceMeshConfigsBean>(devices) {
    override fun bindLayoutId(position: Int): Int = R.layout.item_choose_gateway_sub
    /**
     * Check-mark view of the selected row; a row tap hides it before showing the tapped row's own
     * check mark.
     */
    private var lastView: ImageView? = null

    /**
     * Compared by identity (===), so only the same bean instance counts as selected, not an equal
     * copy.
     */
    private var selectedData: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null

    var changeGatwayListener: ChangeGatewayListener? = null

    /**
     * This field and the TextView fields below hold the views of the holder most recently passed
     * to initView; each bind overwrites them.
     */
    private var deviceIcon: ImageView? = null

    private var tvName: TextView? = null
    private var tvMeshName: TextView? = null

    private var tvInfo: TextView? = null

    private var btnChange: TextView? = null

    /**
     * Only SELECTED_LEVEL_NULL among the level values is tested in this class; the status values
     * are compared against gatewayStatus.
     */
    companion object{
        private const val TAG = "GatewayChooseAdapter"
        val GATEWAY_STATUE_UN_ACTIVE = 0 //网关状态,未激活
        val GATEWAY_STATUE_ONLINE = 1     //网关状态,在线
        val GATEWAY_STATUE_OFFLINE = 2   //网关状态,离线

        val SELECTED_LEVEL_ADEQUATE = 1   //选中等级 - 充足
        val SELECTED_LEVEL_TIGHT = 2      //选中等级 - 紧张
        val SELECTED_LEVEL_NULL = 3       //选中等级 - 余量不足
    }

    /**
     * Selection bookkeeping runs before the null check, so a null bean still clears a stale check
     * mark on its recycled view.
     */
    override fun initView(data: MeshInfo.ResultBean.DeviceMeshConfigsBean?, viewHolder: BaseViewHolderImpl?) {
        deviceIcon = viewHolder?.findViewById(R.id.gateway_photo)
        tvName = viewHolder?.findViewById(R.id.gateway_name)
        tvMeshName = viewHolder?.findViewById(R.id.tv_mesh_name)
        tvInfo = viewHolder?.findViewById(R.id.gateway_info)
        btnChange = viewHolder?.findViewById(R.id.tv_upgrade)
        tvMeshName?.setText(data?.meshName ?: "")
        setMeshNameColor(viewHolder?.view?.context, data?.meshNameColor ?: 0)
        tvMeshName?.visibility = if (null != listSize && 1 == listSize) View.GONE
        else View.VISIBLE

        if (null != viewHolder && null != viewHolder.view && null != viewHolder.view.context && null != tvName) {
            // The name gets 115dp beside a visible mesh tag and 180dp when the tag is hidden.
            tvName!!.setWidth(DisplayUtils.dp2px(viewHolder.view.context, if (tvMeshName?.visibility == View.VISIBLE) 115f else 180f))
        }
        val selectView: ImageView? = viewHolder?.findViewById(R.id.iv_select)
        // If a recycled view that held the old check mark now shows another bean, lastView is
        // dropped so a later tap does not hide this row's indicator.
        if (data != null && data === selectedData) {
            lastView = selectView
        } else if (selectView != null && selectView === lastView) {
            lastView = null
        }
        selectView?.visibility = if (data != null && data === selectedData) View.VISIBLE else View.GONE
        // The first bound bean with a normal code that passes canBeSelected becomes the default
        // selection; the listener is not called for it.
        if (data != null && data.code == GateWayErrorCode.GATEWAY_CODE_NORMAL.value) { // 默认选中一个网关
            if (null == selectedData && canBeSelected(data)) {
                selectedData = data
                lastView = selectView
                lastView?.visibility = View.VISIBLE
            }
        }

        if (data == null) {
            return
        }

        // The picture comes from the model entry for gatewayModel, with device_default as the
        // placeholder.
        VImageLoader.loadImage(
            deviceIcon!!.context,
            IotModelManager.INSTANCE
                .getIotModelByModel(data.gatewayModel)
                ?.normalImg ?: "", deviceIcon, R.mipmap.device_default
        )

        // Rows with id -100 skip all of this and take the else branch, which shows only a connect
        // button.
        if (data.id != -100L) {
            btnChange?.visibility = View.GONE
            tvInfo?.visibility = View.VISIBLE
            tvName?.text = data.gatewayName
            val floorInfo = if (data.floorName.isNotEmpty()) "${data.floorName} | "
            else ""
            val homeInfo = if (data.roomName.isNotEmpty()) "${data.roomName}"
            else ActivityUtils.getTopActivity().getString(R.string.has_not_distribute)
            // Room text longer than 9 characters is cut, e.g. "LivingRoomEast" becomes
            // "LivingRoo... | "; the unassigned label is cut the same way.
            val homeName: String = if (homeInfo.length > 9) "${homeInfo.substring(0, 9)}... | "
            else "$homeInfo | "
            // Any status other than online or offline, including the inactive value, shows the
            // device_status_offline string.
            val status = "${
                when (data.gatewayStatus) {
                    GATEWAY_STATUE_ONLINE -> ActivityUtils.getTopActivity().getString(R.string.online)
                    GATEWAY_STATUE_OFFLINE -> ActivityUtils.getTopActivity().getString(R.string.offline)
                    else -> ActivityUtils.getTopActivity().getString(R.string.device_status_offline)
                }
            } | "
            val devices: String? = if (data.remainAddrCountTips != "")
                data.remainAddrCountTips
            else
                viewHolder?.view?.context?.getString(R.string.gateway_select_bind_count_null)
            // Example: floor "F1", room "Hall", online, tips "3 left" gives "F1 | Hall | Online |
            // 3 left", using the resource text for the status.
            val info = floorInfo + homeName + status + devices
            viewHolder?.view?.let { itemView ->
                ClickUtils.applyGlobalDebouncing(itemView, 200) {
                    lastView?.visibility = View.GONE
                    selectedData = data
                    changeGatwayListener?.onButton(data, 0)
                    lastView = itemView.findViewById(R.id.iv_select)
                    lastView?.visibility = View.VISIBLE
                }
            }
            btnChange?.let {
                ClickUtils.applyGlobalDebouncing(it, 500) {
                    // Button type 1 means an upgrade is required; anything else, such as an
                    // offline gateway with current firmware, sends 2.
                    changeGatwayListener?.onButton(data, if (data.isUpdateRequired) 1 else 2)
                }
            }

            if (canBeSelected(data)) {
                viewHolder?.view?.background = null
                // Even a selectable gateway is dimmed and made unclickable when its code is
                // GATEWAY_CODE_GATEWAY_ONLINE_NOT_ENOUGH.
                if (data.code == GateWayErrorCode.GATEWAY_CODE_GATEWAY_ONLINE_NOT_ENOUGH.value) {
                    deviceIcon?.alpha = 0.55f
                    tvName?.alpha = 0.4f
                    viewHolder?.view?.isClickable = false
                } else {
                    deviceIcon?.alpha = 1f
                    tvName?.alpha = 1f
                    viewHolder?.view?.isClickable = true
                }
                tvInfo?.text = info
            } else {
                tvInfo?.let {
                    // Offline example: in "F1 | Hall | Offline | 3 left" the status starts at 12
                    // and is 10 long, so the middle colour covers indices 12 to 19, "Offline ",
                    // and the end colour starts at "| 3 left".
                    if (data.gatewayStatus != GATEWAY_STATUE_ONLINE) {
                        it.text = setSpanText(
                            info,
                            status,
                            Color.parseColor("#36000000"),
                            Color.parseColor("#E58800"),
                            Color.parseColor("#36000000")
                        )
                    } else {
                        // Arms are checked in order, so an online gateway that needs an upgrade
                        // shows the version warning even if its capacity is also short.
                        when {
                            data.isUpdateRequired -> {
                                // With no middle colour, the location and status prefix gets the
                                // head colour and the appended warning gets the end colour.
                                it.text = setSpanText(
                                    floorInfo + homeName + status + viewHolder?.view?.context?.getString(R.string.version_is_too_early),
                                    floorInfo + homeName + status,
                                    Color.parseColor("#36000000"),
                                    null,
                                    Color.parseColor("#E58800")
                                )
                            }
                            !data.isMeshAddrSupported -> { //mesh容量不足
                                val showTips = if (null != listSize && 1 == listSize)
                                    viewHolder?.view?.context?.getString(R.string.the_mesh_network_capacity_is_insufficient)
                                        .toString()
                                else "${data.meshName} ${viewHolder?.view?.context?.getString(R.string.insufficient_capacity)}"

                                // subTip and colorTip are the same string and there is no end
                                // colour, so the whole tip gets the head colour.
                                it.text = setSpanText(
                                    showTips, showTips,
                                    Color.parseColor("#E58800"), null, null
                                )
                            }
                            !data.isMeshGatewayAddrSupported || data.selectedLevel == SELECTED_LEVEL_NULL -> { //网关容量不足
                                it.text = setSpanText(
                                    floorInfo + homeName + status + viewHolder?.view?.context?.getString(
                                        R.string.insufficient_gateway_capacity
                                    ),
                                    floorInfo + homeName + status,
                                    Color.parseColor("#36000000"),
                                    null,
                                    Color.parseColor("#E58800")
                                )
                            }
                            else -> { //知悉绑定数量
                                it.text =
                                    setSpanText(
                                        info,
                                        info,
                                        Color.parseColor("#36000000"),
                                        null,
                                        null
                                    )
                            }
                        }
                    }
                }
                viewHolder?.view?.context
                    ?.let { AppCompatResources.getDrawable(it, R.drawable.shape_corner8_99ffffff) }
                    ?.let { viewHolder.view?.background = it }
                deviceIcon?.alpha = 0.55f
                tvName?.alpha = 0.4f
                // Offline gateways always say go-to-connect; online ones say upgrade only when an
                // update is required.
                btnChange?.text = viewHolder?.view?.context?.getString(
                    when (data.gatewayStatus) {
                        GATEWAY_STATUE_OFFLINE -> R.string.goto_connect
                        else -> {
                            when {
                                data.isUpdateRequired -> R.string.version_upgrade_popup_view_goto_upgrade
                                else -> R.string.goto_connect
                            }
                        }
                    }
                ) ?: ""
                viewHolder?.view?.isClickable = false
                // The button shows only for offline or upgrade-needed gateways; capacity problems
                // leave it hidden.
                btnChange?.visibility =
                    if (data.gatewayStatus == GATEWAY_STATUE_OFFLINE || data.isUpdateRequired) View.VISIBLE
                    else View.GONE
            }
        } else {
            tvName?.text = data.gatewayName
            tvInfo?.visibility = View.GONE
            btnChange?.visibility = View.VISIBLE
            // The connect button sends type 0, the same type as a row tap on normal rows.
            btnChange?.text = ActivityUtils.getTopActivity().getString(R.string.gateway_select_connect)
            btnChange?.let {
                ClickUtils.applyGlobalDebouncing(it, 500) {
                    changeGatwayListener?.onButton(data, 0)
                }
            }
        }
    }

    //是否可选
    private fun canBeSelected(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean): Boolean {
        // All five conditions must hold for a row to be selectable.
        return meshInfo.isMeshAddrSupported && meshInfo.isMeshGatewayAddrSupported && meshInfo.gatewayStatus == GATEWAY_STATUE_ONLINE && !meshInfo.isUpdateRequired && meshInfo.selectedLevel != SELECTED_LEVEL_NULL
    }

    /**
     * colorTip must occur in subTip; with a null centorColor it must also be a prefix, because the
     * head span runs from 0 to colorTip.length.
     */
    private fun setSpanText(
        subTip: String,
        colorTip: String,
        headColor: Int,
        centorColor: Int?,
        endColor: Int?
    ): SpannableString {
        val spannableString = SpannableString(subTip)
        val headColorSpan = ForegroundColorSpan(headColor)
        val endColorSpan = endColor?.let { ForegroundColorSpan(it) }
        val startIndex = subTip.indexOf(colorTip)
        spannableString.setSpan(
            headColorSpan, 0,
            if (centorColor != null) startIndex else colorTip.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (centorColor != null) {
            // The last two characters of colorTip are left out of the middle span; for a status
            // ending in " | " this leaves the bar and trailing space to the end colour.
            val centorIndex = startIndex + colorTip.length - 2
            val centorSpan =
                ForegroundColorSpan(centorColor)
            //黄色
            spannableString.setSpan(
                centorSpan, startIndex, centorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                endColorSpan, centorIndex, subTip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        } else {
            if (endColor != null) {
                spannableString.setSpan(
                    endColorSpan, colorTip.length, subTip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }

    //mesh名称颜色设置
    private fun setMeshNameColor(context: Context?, color: Int) {
        val meshShape = GradientDrawable()
        // The corner radius is 3dp when a context exists, otherwise a fixed 6 pixels.
        meshShape.cornerRadius = (if (null != context) DisplayUtils.dp2px(context, 3f) else 6).toFloat()
        // Indices 0, 1 and 2 each get their own text and fill colours; any other value reuses the
        // index-0 fill with a different text colour.
        if (color == 0) {
            tvMeshName?.setTextColor(Color.parseColor("#00BBBF"))
            meshShape.setColor(0x1400BBBF)
            tvMeshName?.background = meshShape
        } else if (color == 1) {
            tvMeshName?.setTextColor(Color.parseColor("#107FDE"))
            meshShape.setColor(0x14128CF4)
            tvMeshName?.background = meshShape
        } else if (color == 2) {
            tvMeshName?.setTextColor(Color.parseColor("#8655E4"))
            meshShape.setColor(0x148655E4)
            tvMeshName?.background = meshShape
        } else {
            tvMeshName?.setTextColor(0xFF00AAAE.toInt())
            meshShape.setColor(0x1400BBBF)
            tvMeshName?.background = meshShape
        }
    }

    /**
     * buttonType is 0 for a row tap or the connect button on id -100 rows, 1 for an upgrade, and 2
     * for other button taps.
     */
    interface ChangeGatewayListener {
        fun onButton(meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean, buttonType: Int)
    }
}
