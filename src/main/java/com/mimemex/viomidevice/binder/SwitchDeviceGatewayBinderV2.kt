/*
 * Builds gateway-switch rows from MeshInfoV2.ResultBean items, following the same display and tap
 * rules as the MeshInfo binder. It records the choice in SwitchDeviceGateWayInfoV2 and reports it
 * through the V2 dialog callback. render reads the gateway from DeviceCentre for floor, room and
 * online state. Offline gateways are dimmed and disabled. A tap opens the upgrade guide, requests
 * the limit popup, or switches to the gateway.
 */
package com.mimemex.viomidevice.binder

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.H5UrlManagerUtils
import com.mimemex.confignetwork.R
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.module_device.data.entity.MeshInfoV2
import com.mimemex.module_device.databinding.ItemChooseGatewayBleBinding
import com.mimemex.module_device.ui.activity.DeviceWebActivity
import com.mimemex.viomidevice.adapter.SwitchDeviceGatewayAdapterV2
import com.mimemex.viomidevice.dialog.SwitchDeviceGatewayDialogV2
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

import me.drakeet.multitype.ItemViewBinder

/**
 * With a null callback, only the upgrade-page tap has any effect.
 */
class SwitchDeviceGatewayBinderV2(val callback: SwitchDeviceGatewayDialogV2.DialogCallBack?) :
    ItemViewBinder<MeshInfoV2.ResultBean, SwitchDeviceGatewayBinderV2.SwitchDeviceGatewayHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SwitchDeviceGatewayHolder {
        return SwitchDeviceGatewayHolder(
            ItemChooseGatewayBleBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: SwitchDeviceGatewayHolder,
        item: MeshInfoV2.ResultBean
    ) {
        // isLastPosition is found by an equals-based indexOf scan, so a duplicate item matches its
        // first occurrence. The cast fails when the adapter is not SwitchDeviceGatewayAdapterV2.
        holder.render(
            item,
            adapter as SwitchDeviceGatewayAdapterV2,
            adapter.items.indexOf(item) == adapter.items.size - 1,
            callback
        )
    }

    class SwitchDeviceGatewayHolder(private val binding: ItemChooseGatewayBleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun render(
            data: MeshInfoV2.ResultBean,
            adapter: SwitchDeviceGatewayAdapterV2,
            isLastPosition: Boolean,
            callback: SwitchDeviceGatewayDialogV2.DialogCallBack?
        ) {
            // A recycled holder may carry the previous item's state, so the status label is reset
            // before it is decided.
            binding.configState.visibility = View.VISIBLE
            binding.configState.setCompoundDrawables(null, null, null, null)

            VImageLoader.loadImage(
                binding.root.context, DeviceTypeData.getDeviceIcon(data.gatewayModel),
                binding.gatewayPhoto, R.mipmap.device_default, R.mipmap.device_default
            )
            binding.gatewayName.text = data.gatewayName
            binding.gatewayInfo.visibility = View.VISIBLE
            binding.gatewayInfo.text = ""
            // Everything below treats a device missing from DeviceCentre the same as an offline
            // one.
            val device = DeviceCentre.getInstance().getDevice(data.gatewayDid.toString()).device
            device?.let {
                val deviceExtra = it.extra
                // If the device has no extra map, the info line stays blank.
                deviceExtra?.let {
                    var familyName = deviceExtra["familyName"]?.let {
                        "$it  "
                    } ?: ""
                    var floorName = deviceExtra["floorName"]?.let {
                        "$it  "
                    } ?: ""
                    // Rooms without a name show the not-distributed string. For example, floor
                    // "2F" and room "Guest bathroom" (14 characters) give "2F  Guest bathro... | "
                    // plus the online or offline text.
                    val room = deviceExtra["room"]?.toString() ?: ActivityUtils.getTopActivity()
                        .getString(R.string.has_not_distribute)

                    val onLineState = if (device.isOnline) {
                        ActivityUtils.getTopActivity().getString(R.string.online)
                    } else {
                        ActivityUtils.getTopActivity().getString(R.string.offline)
                    }
                    // Room names longer than 12 characters are cut off with an ellipsis
                    binding.gatewayInfo.text =
                        Html.fromHtml(floorName + (if (room.length <= 12) "$room | " else
                            "${room.substring(0, 12)}... | ") + onLineState)
                }
            }

            // An online gateway gets full opacity and is clickable. Any other row is disabled at
            // half opacity, so its click listener never fires.
            if (device != null && device.isOnline){
                binding.root.isEnabled = true
                binding.root.isClickable = true
                binding.gatewayPhoto.alpha = 1f
                binding.gatewayName.alpha = 1f
                binding.gatewayInfo.alpha = 1f
                binding.ivChoose.alpha = 1f
                binding.tvUpgrade.alpha = 1f
            }else{
                binding.root.isEnabled = false
                binding.root.isClickable = false
                binding.gatewayPhoto.alpha = 0.5f
                binding.gatewayName.alpha = 0.5f
                binding.gatewayInfo.alpha = 0.5f
                binding.ivChoose.alpha = 0.5f
                binding.tvUpgrade.alpha = 0.5f
            }

            // When an upgrade is required, the status label is hidden. The upgrade button and tip
            // appear only if the gateway is online.
            if (data.isUpdateRequired) {
                binding.configState.visibility = View.GONE
                binding.tvUpgrade.visibility = View.VISIBLE
                if (device != null && device.isOnline){
                    binding.tvUpgrade.visibility = View.VISIBLE
                    binding.gatewayUpgradeTip.visibility = View.VISIBLE
                }else{
                    binding.tvUpgrade.visibility = View.GONE
                    binding.gatewayUpgradeTip.visibility = View.GONE
                }
            }else{
                // The status label shows only for online gateways. It shows the limit text once
                // remainDevCount is at most 0, e.g. -1 or 0, and is blank for 1 or more.
                binding.configState.visibility = if (device == null || !device.isOnline) View.GONE else View.VISIBLE
                binding.configState.text =
                    if (data.remainDevCount <= 0) ActivityUtils.getTopActivity()
                        .getString(R.string.subdevice_has_reached_the_upper_limit) else ""
                binding.tvUpgrade.visibility = View.GONE
                binding.gatewayUpgradeTip.visibility = View.GONE
            }
            binding.ivChoose.visibility = View.GONE
            // Setting the listener on every bind ties it to the current item. Clicks closer than
            // 500 ms to a previous globally debounced click are ignored.
            ClickUtils.applyGlobalDebouncing(binding.root, 500) {
                if (data.isUpdateRequired) {
                    val baseWebModel = BaseWebModel()
                    // The gateway did and model are appended to the upgrade-guidelines query, e.g.
                    // "&did=55&model=m.n". The result is resolved by
                    // H5UrlManagerUtils.getCommonUrl.
                    baseWebModel.url = H5UrlManagerUtils.getCommonUrl(
                        "/index.html#/upgrade-guidelines?backNative=true&firstPageFromNative=true&did="
                                + data.gatewayDid + "&model=" + data.gatewayModel
                    )
                    baseWebModel.isFullScreen = true
                    baseWebModel.isVisible = true
                    baseWebModel.webHandleBack = true
                    baseWebModel.name =
                        ActivityUtils.getTopActivity().getString(R.string.gateway_switch_update_tip)
                    val bundle = Bundle()
                    // The model travels as a parcelable under key "data". The web activity is
                    // launched from the current top activity.
                    bundle.putParcelable("data", baseWebModel)
                    val topActivity = ActivityUtils.getTopActivity()
                    val intent = Intent(
                        topActivity,
                        DeviceWebActivity::class.java
                    )
                    intent.putExtras(bundle)
                    topActivity.startActivity(intent)
                } else {

                    // A gateway with no remaining slots is never selected; only the popup is
                    // requested.
                    if (data.remainDevCount <= 0) {
                        callback?.showPop()
                    } else {
                        // The shared V2 holder is updated first, so anything reading it inside
                        // switchGateWay sees this did. Both trailing arguments are passed as null.
                        SwitchDeviceGateWayInfoV2.gatewayDid = data.gatewayDid.toString()
                        callback?.switchGateWay(
                            SwitchDeviceGateWayInfoV2.gatewayDid,
                            data.remainDevCount,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
