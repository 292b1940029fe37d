/*
 * Binds one device firmware update row in a multi-type RecyclerView list. On each bind it sets the
 * online or offline look, the family and room line, the version text, the expandable description,
 * the failure hint, the icon and the action button. The button state is chosen in onBindViewHolder
 * and applied by showUpdateState. bindClick wires three click targets. The button hands the row's
 * bean to the callback set through setCallBack. The failure hint opens a dialog for the meshing
 * case. Tapping the row toggles the description and records the change in expandedDids, so the
 * choice survives view recycling.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDeviceUpdateBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity
import com.xiaomi.smarthome.common.plug.utils.DialogUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

import me.drakeet.multitype.ItemViewBinder

class UpdateInfoBinder : ItemViewBinder<DeviceUpdateInfoBean, UpdateInfoBinder.ViewHolder>() {


    /**
     * State codes passed from onBindViewHolder to showUpdateState. They are used only inside this
     * class.
     */
    companion object {

        // 成功
        private const val UPDATE_STATE_SUCCESS = 0

        // 升级中
        private const val UPDATE_STATE_ING = 1

        // 失败
        private const val UPDATE_STATE_FAIL = 2

        // 去升级
        private const val UPDATE_STATE_NONE = 3

    }

    /**
     * Receives the row's bean when the state button is tapped. While it is null, taps on the
     * button do nothing.
     */
    private var callBack: ((data: DeviceUpdateInfoBean) -> Unit)? = null
    /**
     * Holds the dids of rows whose description is expanded. Recycled holders keep the view state
     * of the last item they showed, so each bind reads this set instead of the view. All items
     * with a null did share one entry.
     */
    private val expandedDids = HashSet<String?>()

    fun setCallBack(call: ((data: DeviceUpdateInfoBean) -> Unit)?) {
        callBack = call
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            ItemDeviceUpdateBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    /**
     * Every view property is written on every bind, because a recycled holder still carries the
     * previous item's values.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: DeviceUpdateInfoBean
    ) {
        with(holder.binding) {

            // 设备是否离线
            tvUpdateState.isEnabled = item.isOnLine
            // 离线时半透明
            root.alpha = if (item.isOnLine) 1f else 0.5f

            // Listeners are attached again on each bind so they capture this item.
            // setOnClickListener replaces the one left by an earlier bind.
            bindClick(this, item)

            tvDeviceName.text = item.deviceName

            // 绑定房间
            val device = DeviceCentre.getInstance().getDevice(item.did)
            // A missing device or a missing "floorName" key gives an empty floor. A non-empty
            // floor gets a trailing space so it reads before the room: floor "2F" and room
            // "Bedroom" give "2F Bedroom".
            var floorName = (device?.device?.extra?.get("floorName") ?: "") as String
            if (floorName.isNotEmpty()) {
                floorName += " "
            }
            // For example, family "Home" online gives "Home | 2F Bedroom", and offline gives "Home
            // | 2F Bedroom | 离线". With no room name, the placeholder is shown and the floor is
            // dropped.
            tvRoom.text = if (item.isOnLine) {
                String.format(
                    "%s | %s",
                    item.familyName,
                    if (item.roomName.isNullOrEmpty()) {
                        "未分配房间"
                    } else {
                        "$floorName${item.roomName}"
                    }
                )
            } else {
                String.format(
                    "%s | %s | 离线",
                    item.familyName,
                    if (item.roomName.isNullOrEmpty()) {
                        "未分配房间"
                    } else {
                        "$floorName${item.roomName}"
                    }
                    )
            }

            // 绑定版本号
            tvVersion.text = if (item.isSuccess()) {
                // A successful item shows its current combined firmware and MCU version. Any other
                // item shows the latest available version.
                String.format(
                    root.context.getString(R.string.device_update_curr_version),
                    item.currentFwAddMcuVer
                )
            } else {
                String.format(
                    root.context.getString(R.string.device_update_new_version),
                    item.latestFwAddMcuVer
                )
            }

            // 绑定详情描述
            tvVersionDesc.text = item.description
            // The visibility and the arrow rotation both follow the expandedDids set, so they stay
            // in step after rebinding.
            tvVersionDesc.visibility = if (expandedDids.contains(item.did)) View.VISIBLE else View.GONE
            ivMore.rotation = if (expandedDids.contains(item.did)) 180f else 0f

            if (item.isFail()) {
                tvUpdateStateDesc.visibility = View.VISIBLE
                // The doubt icon appears only for the meshing failure, the only case in which
                // tapping the hint opens a dialog in bindClick.
                if (item.fwStep == UpdateFailEnum.MESHING.code) {
                    tvUpdateStateDesc.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_doubt_grey,
                        0
                    )
                } else {
                    tvUpdateStateDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                tvUpdateStateDesc.visibility = View.GONE
            }

            // 绑定描述 button
            tvUpdateStateDesc.visibility =
                if (item.isFail()) View.VISIBLE else View.GONE

            // 绑定设备图标
            VImageLoader.loadImage(
                root.context,
                DeviceTypeData.getDeviceIcon(item.model),
                ivDevice,
                R.mipmap.device_default,
                R.mipmap.device_default
            )

            // 是否正在升级，是的话，显示进度条
            pbUpdateStep.visibility = View.GONE

            // Decision order. An offline row hides the button and the hint. An online row that
            // reports isSuccess or currUpdateSuccess shows "finished". Otherwise a failure shows
            // retry, a row in progress hides the button and shows the progress bar, and any other
            // row shows the update button.
            if (item.isOnLine) {
                if (!item.isSuccess() && !item.currUpdateSuccess) {
                    if (item.isFail()) {
                        // 失败
                        showUpdateState(this, UPDATE_STATE_FAIL)
                    } else {
                        if (item.isProcessing && item.isOnLine) {
                            // 升级中
                            showUpdateState(this, UPDATE_STATE_ING)
                            pbUpdateStep.visibility = View.VISIBLE
                            // The bar's progress is taken directly from fwStep.
                            pbUpdateStep.progress = item.fwStep
                        } else {
                            // 去升级
                            showUpdateState(this, UPDATE_STATE_NONE)
                        }
                    }
                } else {
                    // 升级结束
                    showUpdateState(this, UPDATE_STATE_SUCCESS)
                }
            } else {
                // 离线
                tvUpdateState.visibility = View.GONE
                // This overrides the hint shown earlier, so an offline failed row shows no hint.
                tvUpdateStateDesc.visibility = View.GONE
            }
            // This runs after showUpdateState, so an online row keeps the selection set there and an
            // offline row ends unselected.
            if (!item.isOnLine) tvUpdateState.isSelected = false

        }
    }

    /**
     * Makes the button visible first. The in-progress state then hides it again, so the progress
     * bar takes its place. Retry and update mark the button selected, and finished clears the
     * selection.
     */
    private fun showUpdateState(binding: ItemDeviceUpdateBinding, updateState: Int) {
        binding.tvUpdateState.visibility = View.VISIBLE
        when (updateState) {
            // 成功
            UPDATE_STATE_SUCCESS -> {
                binding.tvUpdateState.isSelected = false
                binding.tvUpdateState.text =
                    binding.root.context.getString(R.string.device_update_end)
            }
            // 升级中
            UPDATE_STATE_ING -> {
                binding.tvUpdateState.visibility = View.GONE
            }
            // 失败
            UPDATE_STATE_FAIL -> {
                binding.tvUpdateState.isSelected = true
                binding.tvUpdateState.text =
                    binding.root.context.getString(R.string.retry)
            }
            // 新版本
            UPDATE_STATE_NONE -> {
                binding.tvUpdateState.isSelected = true
                binding.tvUpdateState.text =
                    binding.root.context.getString(R.string.device_update_update)
            }
            else -> {
            }
        }
    }

    /**
     * The state button is debounced on its own view. The hint uses ClickUtils' global debouncing,
     * so a tap on it briefly blocks other globally debounced clicks.
     */
    private fun bindClick(binding: ItemDeviceUpdateBinding, data: DeviceUpdateInfoBean) {
        ClickUtils.applySingleDebouncing(binding.tvUpdateState) {
            callBack?.invoke(data)
        }
        ClickUtils.applyGlobalDebouncing(binding.tvUpdateStateDesc) {
            // Failures other than the meshing step ignore taps on the hint.
            if (data.fwStep != UpdateFailEnum.MESHING.code) return@applyGlobalDebouncing
            with(binding) {
                DialogUtils.showCommonDialog9(
                    root.context,
                    DialogContentEntity().apply {
                        title = "升级失败"
                        tip = "网关配网中，暂时无法升级，\n请联网完成后再升级。"
                        confirmText = "我知道了"
                    }
                ) {}
            }
        }
        // Toggles according to the current visibility and updates expandedDids to match, so the
        // next bind of this did restores the same state.
        binding.root.setOnClickListener {
            if (binding.tvVersionDesc.visibility == View.VISIBLE) {
                expandedDids.remove(data.did)
                binding.tvVersionDesc.visibility = View.GONE
                binding.ivMore.rotation = 0f
            } else {
                expandedDids.add(data.did)
                binding.tvVersionDesc.visibility = View.VISIBLE
                binding.ivMore.rotation = 180f
            }
        }
    }

    /**
     * Keeps the generated binding so bind code reaches the views without lookups.
     */
    inner class ViewHolder(val binding: ItemDeviceUpdateBinding) :
        RecyclerView.ViewHolder(binding.root)

}
