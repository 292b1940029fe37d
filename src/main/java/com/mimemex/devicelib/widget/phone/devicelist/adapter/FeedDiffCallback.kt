/*
 * DiffUtil item callback that passes both checks to the binder registered for the old item's
 * class. An item whose class has no binder is never treated as the same or as unchanged.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class FeedDiffCallback(
        viewBinders: Map<Class<out Any>, CommonItemViewBinder<Any, in RecyclerView.ViewHolder>>
) : DiffUtil.ItemCallback<Any>() {
    private val viewBinders = viewBinders

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Checking the class first means a binder only compares items of its own type; for
        // example, a String and a FloorRoomRank return false without any lookup.
        return oldItem::class == newItem::class &&
                viewBinders[oldItem::class.java]?.areItemsTheSame(oldItem, newItem) ?: false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return viewBinders[oldItem::class.java]?.areContentsTheSame(oldItem, newItem) ?: false
    }
}
