/*
 * Binds the rows of a single-choice SKU list in a multitype RecyclerView. selectId holds the
 * chosen SKU id and controls which row shows ivSelected. selectPosition remembers that row's
 * adapter position, so a tap refreshes only the old and new rows. The callback reports each new
 * choice to the owner.
 */
package com.mimemex.confignetwork.block.sku.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.databinding.ItemChooseSkuDeviceBinding
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder

class ChooseSkuBinder : ItemViewBinder<DeviceAddInfo.SkuInfoList, ChooseSkuBinder.ViewHolder>() {
    var callback: ((DeviceAddInfo.SkuInfoList) -> Unit)? = null
    /**
     * Compared with item.id on every bind; the owner may set it beforehand to preselect an item.
     */
    var selectId: Long = 0

    /**
     * 选中的位置
     */
    private var selectPosition: Int = -1
    /**
     * Holds the previously selected position, so its row can be redrawn without the mark.
     */
    private var lastPosition: Int = -1

    inner class ViewHolder(val binding: ItemChooseSkuDeviceBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = ItemChooseSkuDeviceBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceAddInfo.SkuInfoList) {
        val binding = holder.binding
        // Taken at bind time and captured by the click listener below.
        val layoutPosition = this.getPosition(holder)
        // Falls back to the full name when shortName is empty.
        binding.tvName.text = item.shortName.ifEmpty { item.name }
        VImageLoader.loadImage(
            binding.root.context,
            item.imgUrl, binding.ivDevice, R.mipmap.device_default, R.mipmap.device_default
        )
        binding.ivSelected.visibility = if (selectId != item.id) View.GONE else View.VISIBLE
        // A preselected item's position is learned lazily, the first time its row is bound.
        if (selectPosition == -1 && selectId == item.id) {
            selectPosition = layoutPosition
        }
        ClickUtils.applyGlobalDebouncing(binding.root) {
            // A tap on the row that is already selected does nothing.
            if (selectId == item.id) {
                return@applyGlobalDebouncing
            }
            selectId = item.id
            // Example: with row 2 selected, a tap on row 5 sets lastPosition to 2 and
            // selectPosition to 5. Rows 2 and 5 are redrawn, and row 2 hides its mark because
            // selectId no longer matches it.
            lastPosition = selectPosition
            callback?.invoke(item)
            selectPosition = layoutPosition
            adapter.notifyItemChanged(lastPosition)
            adapter.notifyItemChanged(selectPosition)
        }
    }


}
