/*
 * Binds room-template chips in a single-choice grid. The binder remembers one selected Template
 * across every row it binds.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.module_device.data.entity.Template
import com.mimemex.module_device.databinding.ItemTemplateRoomBinding
import me.drakeet.multitype.ItemViewBinder

class ItemTemplateRoomBinder(val itemSelectCallback: ((Int) -> Unit)?) :
    ItemViewBinder<Template, ItemTemplateRoomBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemTemplateRoomBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The check is by identity, so an equal but distinct Template object is not shown as selected.
     */
    private var selectedItem: Template? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemTemplateRoomBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Template) {
        holder.binding.tvRoom.text = item.roomName
        holder.binding.tvRoom.isSelected = item === selectedItem
        ClickUtils.applySingleDebouncing(holder.binding.tvRoom) {
            selectedItem = item
            holder.binding.tvRoom.isSelected = true
            // Rebinding the whole range clears the mark on the previously selected chip, because
            // each bind recomputes isSelected from selectedItem.
            holder.bindingAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
            // bindingAdapterPosition is NO_POSITION (-1) if the holder is no longer bound when the
            // click arrives.
            itemSelectCallback?.invoke(holder.bindingAdapterPosition)
        }
    }
}
