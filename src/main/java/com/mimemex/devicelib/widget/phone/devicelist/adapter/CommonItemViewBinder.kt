package com.mimemex.devicelib.widget.phone.devicelist.adapter

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * ItemViewBinder that can also tell [FeedDiffCallback] whether two items of its type are the same
 * item and whether their contents match. Both default to equals().
 */
abstract class CommonItemViewBinder<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
