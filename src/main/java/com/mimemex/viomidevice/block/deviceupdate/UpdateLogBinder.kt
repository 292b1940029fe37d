/*
 * Binds one firmware update log entry to a list row: device name, family and room line, update
 * time, target version and device icon. Device details beyond the log entry come from
 * DeviceCentre, and the adapter's item count decides whether the bottom tip shows.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDeviceUpdateLogBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class UpdateLogBinder : ItemViewBinder<DeviceUpdateLogBean, UpdateLogBinder.ViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val viewBinding = ItemDeviceUpdateLogBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceUpdateLogBean) {
        holder.binding.let { binding ->
            binding.tvBottomTips.visibility = View.GONE
            binding.tvDeviceName.text = item.devName
            // The floor name comes from the device's extra map and is empty when the device or key
            // is missing. A trailing space is added only when it is present.
            var floorName =
                (DeviceCentre.getInstance().getDevice(item.did)?.device?.extra?.get("floorName") ?: "") as String
            if (floorName.isNotEmpty()) {
                floorName += " "
            }
            // For floor "F1", family "Home" and room "Kitchen" this gives "F1 Home | F1 Kitchen".
            // With no room, the right side is the unassigned-room text without the floor prefix.
            binding.tvRoom.text = String.format(
                "%s | %s", floorName + item.familyName, if (item.roomName.isNullOrEmpty()) "未分配房间" else floorName + item.roomName
            )

            binding.tvVersion.text = String.format(binding.root.context.getString(R.string.device_update_time), item.updatedTime)
            binding.tvVersionDesc.text = String.format(binding.root.context.getString(R.string.device_update_version), item.targetFwVer)
            // The icon is loaded only when DeviceCentre knows this did, with the default device
            // image used as placeholder and on error.
            val device = if (null != DeviceCentre.getInstance().getDevice(item.did.toString())) item else null
            device?.let {
                VImageLoader.loadImage(
                    binding.root.context,
                    DeviceCentre.getInstance().getDeviceIcon(DeviceCentre.getInstance().getDevice(item.did.toString())),
                    binding.ivDevice,
                    com.mimemex.confignetwork.R.mipmap.device_default,
                    com.mimemex.confignetwork.R.mipmap.device_default
                )
            }
            if (holder.layoutPosition == adapter.itemCount - 1) {
                binding.tvBottomTips.visibility = View.VISIBLE
            }
        }
    }

    inner class ViewHolder(val binding: ItemDeviceUpdateLogBinding) : RecyclerView.ViewHolder(binding.root)

}
