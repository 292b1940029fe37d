/*
 * Binds MoreAppItemEnum values into RecyclerView rows for a MultiType adapter. onCreateViewHolder
 * inflates the item view binding. onBindViewHolder copies the title, description, icon and isNew
 * flag into the views, and hands taps on the row to the itemClick callback.
 */
package com.mimemex.viomidevice.dialog.moreapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.viomidevice.databinding.ItemMoreAppBinding
import me.drakeet.multitype.ItemViewBinder

class MoreAppItemBinder(
    val itemClick: (item: MoreAppItemEnum) -> Unit
) :
    ItemViewBinder<MoreAppItemEnum, MoreAppItemBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemMoreAppBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MoreAppItemEnum) {
        val binding = holder.binding
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.desc
        binding.ivApp.setImageResource(item.icon)
        binding.ivNew.visibility = when {
            item.isNew -> View.VISIBLE
            else -> View.GONE
        }
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        // Global debouncing drops rapid repeat taps.
        ClickUtils.applyGlobalDebouncing(binding.root) {
            itemClick(item)
        }

    }

    inner class ViewHolder(val binding: ItemMoreAppBinding) : RecyclerView.ViewHolder(binding.root)


}
