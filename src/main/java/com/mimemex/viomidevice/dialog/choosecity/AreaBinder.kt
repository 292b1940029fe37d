/*
 * Draws one area of a city as a row in a MultiType RecyclerView adapter, showing its name and
 * passing taps to the callback.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDialogCityBinding
import me.drakeet.multitype.ItemViewBinder

class AreaBinder(val callback: (CityBean.AreaBean) -> Unit) :
    ItemViewBinder<CityBean.AreaBean, AreaBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemDialogCityBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * Inflated unattached because RecyclerView adds the row to its parent itself.
         */
        val binding = ItemDialogCityBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityBean.AreaBean) {
        val binding = holder.binding
        // Set again on every bind, so a recycled row reports the item it now shows.
        binding.root.setOnClickListener {
            callback(item)
        }
        // A groupIndex of 0 marks a group's first row and -1 its last, giving rounded top or
        // bottom corners; any other value gets square corners.
        binding.root.setBackgroundResource(
            when (item.groupIndex) {
                0 -> {
                    R.drawable.shape_white_top_corner4
                }
                -1 -> {
                    R.drawable.shape_white_bottom_corner4
                }
                else -> {
                    R.drawable.shape_white
                }
            }
        )
        binding.tvName.text = item.name
    }
}
