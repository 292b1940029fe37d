/*
 * Renders category names as a single-choice list and toggles the choice on tap. Rows equal to
 * selected get the bg_cate_list_item_select background and the highlight text colour; the other
 * rows get bg_cate_list_item and the other colour. A debounced tap selects the row, or clears the
 * choice if the row was already selected. It then passes the result to the constructor callback
 * and rebinds the old and new rows.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.CategoryListItemBinding
import me.drakeet.multitype.ItemViewBinder

class CategoryViewBinder(val callback: (String?) -> Unit) :
    ItemViewBinder<String, CategoryViewBinder.Holder>() {
    class Holder(val binding: CategoryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    var selected: String? = null
    private var selectPosition = -1
    private var lastPosition = -1

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(CategoryListItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: String) {
        holder.binding.run {
            // Matching is by string equality, so duplicate names in the list would all appear
            // selected together.
            if (selected == item) {
                root.background = ContextCompat.getDrawable(root.context, R.drawable.bg_cate_list_item_select)
                name.setTextColor(Color.parseColor("#00ADBB"))
            } else {
                root.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_cate_list_item)
                name.setTextColor(Color.parseColor("#666666"))
            }
            name.text = item
            // ClickUtils drops repeated clicks that arrive within its debounce window, so a fast
            // double tap does not toggle twice.
            ClickUtils.applyGlobalDebouncing(root) {
                lastPosition = selectPosition
                if (selected == item) {
                    // Tapping the selected row at position 2 sets lastPosition to 2 and
                    // selectPosition to -1, so row 2 is redrawn unhighlighted.
                    selected = null
                    selectPosition = -1
                } else {
                    selected = item
                    selectPosition = getPosition(holder)
                }
                callback.invoke(selected)
                adapter.notifyItemChanged(lastPosition)
                adapter.notifyItemChanged(selectPosition)
            }
        }
    }
}
