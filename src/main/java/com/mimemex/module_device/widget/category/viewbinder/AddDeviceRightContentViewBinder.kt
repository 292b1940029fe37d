/*
 * Binds a sub-device entry of the add-device list, using deviceSubType as the label. It loads
 * categoryImg into the icon through VImageLoader, passing device_default as both fallback images.
 * A tap hands the bound SubDeviceInfo to the constructor callback, with no position attached.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.AddDevicePageListRightContentItemBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class AddDeviceRightContentViewBinder(
    val callback: (SortDeviceAddInfo.SubDeviceInfo) -> Unit
) :
    ItemViewBinder<SortDeviceAddInfo.SubDeviceInfo, AddDeviceRightContentViewBinder.Holder>() {
    class Holder(val binding: AddDevicePageListRightContentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            AddDevicePageListRightContentItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, item: SortDeviceAddInfo.SubDeviceInfo) {
        holder.binding.text.text = item.deviceSubType
        // The listener captures this bind's item, and rebinding the holder replaces the listener,
        // so a recycled row never reports an earlier item.
        holder.itemView.setOnClickListener {
           callback.invoke(item)
        }
        VImageLoader.loadImage(
            holder.binding.root.context, item.categoryImg, holder.binding.icon,
            R.mipmap.device_default, R.mipmap.device_default
        )

    }
}
