/*
 * Renders one entry of a left-hand category list in a MultiType adapter and styles it from the
 * model's check flag. A checked entry gets dark bold text and a visible vLine bar, while an
 * unchecked one gets grey regular text and the bar removed from layout. Taps pass the holder's
 * current adapter position and the model to the constructor callback, so the caller decides which
 * entry becomes checked.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.AddDevicePageListLeftItemBinding
import com.mimemex.module_device.widget.category.model.AddDeviceLeftModel
import me.drakeet.multitype.ItemViewBinder

class AddDeviceLeftViewBinder(val callback: ((Int, AddDeviceLeftModel) -> Unit)) :
    ItemViewBinder<AddDeviceLeftModel, AddDeviceLeftViewBinder.Holder>() {
    class Holder(val binding: AddDevicePageListLeftItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            AddDevicePageListLeftItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, item: AddDeviceLeftModel) {
        val context = holder.binding.text.context
        holder.binding.text.run {
            text = item.catalogName
            // Both branches set colour, typeface and bar visibility, because a recycled holder
            // keeps whatever the previous item left.
            if (item.check) {
                setTextColor(context.getColor(R.color.color_17181A))
                typeface = Typeface.DEFAULT_BOLD
                holder.binding.vLine.visibility = View.VISIBLE
            } else {
                setTextColor(context.getColor(R.color.color_909192))
                typeface = Typeface.DEFAULT
                holder.binding.vLine.visibility = View.GONE
            }
        }
        // The position is read when the tap happens, not at bind time. It can be
        // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        holder.itemView.setOnClickListener {
            callback.invoke(holder.bindingAdapterPosition, item)
        }
    }
}
