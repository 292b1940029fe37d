/*
 * Binds a numbered list of configuration failure reasons, each with an optional action button that
 * hands its item back through the callback.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.module_device.data.entity.ConfigErrorItemData
import com.mimemex.module_device.databinding.ItemFailReasonBinding
import me.drakeet.multitype.ItemViewBinder

class ErrorItemTipBinder(val callback: ((data: ConfigErrorItemData) -> Unit)?) :
    ItemViewBinder<ConfigErrorItemData, ErrorItemTipBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemFailReasonBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemFailReasonBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ConfigErrorItemData) {
        // The listener is reattached on every bind so it captures the current item. The global 300
        // ms debounce also blocks clicks on other globally debounced views during that window.
        ClickUtils.applyGlobalDebouncing(holder.binding.resonHandle, 300) {
            callback?.invoke(item)
        }
        // Numbering is one-based: the item at adapter position 0 shows "1.".
        holder.binding.tvTagging.text = "${getPosition(holder) + 1}."
        holder.binding.tvReason.text = item.message
        // A reason without a handling hint shows no button.
        if (item.handleMsg.isNullOrEmpty()) {
            holder.binding.resonHandle.visibility = View.GONE
        } else {
            holder.binding.resonHandle.visibility = View.VISIBLE
            holder.binding.resonHandle.text = item.handleMsg
        }
    }
}
