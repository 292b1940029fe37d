/*
 * Binds a CategoryDeviceModel row by picking a display name from info through a chain of
 * fallbacks, loading showImg into the icon and sending taps to the optional callback. The chosen
 * name is written back into info.showName, so binding changes the model and later readers see the
 * label that was shown.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.lib_base_mimemex.bean.CategoryDeviceModel
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.CategoryListDeviceItemBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class CategoryDeviceViewBinder :
    ItemViewBinder<CategoryDeviceModel, CategoryDeviceViewBinder.Holder>() {
    class Holder(val binding: CategoryListDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Assigned by the owner after construction; while it is null, taps are ignored.
     */
    var callback: ((CategoryDeviceModel) -> Unit)? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(CategoryListDeviceItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: CategoryDeviceModel) {
        holder.binding.run {
            // Cleared first because the holder may be recycled and the SKU loop may write nothing.
            name.text = ""
            // Each SKU whose id equals showSkuId sets the name, preferring shortName over name; if
            // several match, the last one wins.
            item.info?.skuInfoList?.forEach {
                if (it.id == item.info?.showSkuId) {
                    name.text = it.shortName
                    if (name.text.isNullOrBlank()) {
                        name.text = it.name
                    }
                }
            }

            // The fallbacks run in the order productNameV2, productName, showName, each only while
            // the text is still blank. For example, with no matching SKU and a blank
            // productNameV2, productName is shown.
            if (name.text.isNullOrBlank()) {
                name.text = item.info?.productNameV2
            }
            if (name.text.isNullOrBlank()) {
                name.text = item.info?.productName
            }
            if (name.text.isNullOrBlank()) {
                name.text = item.info?.showName
            }
            item.info?.showName = name.text.toString()
            VImageLoader.loadImage(
                root.context,
                item.info?.showImg,
                icon,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            root.setOnClickListener {
                callback?.invoke(item)
            }
        }
    }
}
