/*
 * Binds one device in the update tip list to its icon and marks the last row with how many devices
 * there are beyond three. size is the total number of updatable devices, passed in by the creator,
 * and is separate from the adapter's item count.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.confignetwork.R
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.databinding.ItemDeviceUpdateTipBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class UpdateTipBinder(val size: Int) : ItemViewBinder<DeviceUpdateInfoBean, UpdateTipBinder.ViewHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val viewBinding = ItemDeviceUpdateTipBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceUpdateInfoBean) {
        // The icon is loaded only for devices DeviceCentre knows, using the default device image
        // as placeholder and fallback.
        val device = if (null != DeviceCentre.getInstance().getDevice(item.did.toString())) item else null
        device?.let {
            VImageLoader.loadImage(
                holder.binding.root.context,
                DeviceCentre.getInstance().getDeviceIcon(DeviceCentre.getInstance().getDevice(item.did.toString())),
                holder.binding.ivDevice,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
        }
        // Only the last row gets the overflow count, and only when more than three devices exist;
        // for example, size 5 shows "+2".
        if (holder.layoutPosition == adapter.itemCount - 1 && size > 3) {
            holder.binding.tvOther.visibility = View.VISIBLE
            holder.binding.tvOther.text = "+${size - 3}"
        }
    }

    inner class ViewHolder(val binding: ItemDeviceUpdateTipBinding) : RecyclerView.ViewHolder(binding.root)

}
