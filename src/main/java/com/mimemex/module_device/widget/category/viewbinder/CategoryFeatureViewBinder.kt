/*
 * Shows feature names as toggleable entries, with at most one selected at a time. A row is drawn
 * selected and bold when its text equals selected. A debounced tap toggles that entry, reports the
 * new selected value to callback, then rebinds the previous and new positions so the highlight
 * moves.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.module_device.databinding.ItemDeviceCategoryFeatureBinding
import me.drakeet.multitype.ItemViewBinder

// 分类设备列表：功能条目
class CategoryFeatureViewBinder : ItemViewBinder<String, CategoryFeatureViewBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemDeviceCategoryFeatureBinding) :
        RecyclerView.ViewHolder(binding.root)

    var callback: ((String?) -> Unit)? = null

    // 为 null表示选中了所有设备
    var selected: String? = null
    /**
     * The adapter index of the entry chosen by the last tap, or -1 after a deselecting tap.
     */
    private var selectPosition = -1
    private var lastPosition = -1

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemDeviceCategoryFeatureBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.binding.tvName.isSelected = selected == item
        holder.binding.tvName.setTypeface(null, if (selected == item) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.tvName.text = item
        ClickUtils.applyGlobalDebouncing(holder.binding.root) {
            // Tapping row 3 while row 1 is selected sets lastPosition to 1 and selectPosition to
            // 3, so rows 1 and 3 rebind.
            lastPosition = selectPosition
            if (selected == item) {
                selected = null
                selectPosition = -1
            } else {
                selected = item
                selectPosition = getPosition(holder)
            }
            callback?.invoke(selected)
            adapter.notifyItemChanged(lastPosition)
            adapter.notifyItemChanged(selectPosition)
        }
    }
}
