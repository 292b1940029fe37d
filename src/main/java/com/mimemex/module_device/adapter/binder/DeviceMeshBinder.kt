/*
 * Binds one device row in a multi-device network list from a ConfigModel, showing its icon,
 * product name and a status image.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.ItemMultiDeviceNetworkBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class DeviceMeshBinder : ItemViewBinder<ConfigModel, DeviceMeshBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemMultiDeviceNetworkBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemMultiDeviceNetworkBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ConfigModel) {
        with(holder.binding) {
            val context = root.context
            // An empty image URL falls back to the icon DeviceTypeData gives for the model, so a
            // row without its own picture still shows a type-specific icon.
            val image = if (item.image.isEmpty()) DeviceTypeData.getDeviceIcon(item.model)
            else item.image
            // The same device_default mipmap is passed in both fallback slots of the loader.
            VImageLoader.loadImage(
                context,
                image,
                ivDeviceIcon,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            tvDeviceName.text = item.proName
            // Every bind sets the status image to the same selected icon, whatever the item holds.
            ivLoading.setImageResource(R.mipmap.lists_icon_selected)
        }

    }

}
