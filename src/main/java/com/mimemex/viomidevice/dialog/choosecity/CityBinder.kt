/*
 * Draws a CityBean as a list row showing its city name, with the same click and corner handling as
 * the area rows, and passes the tapped city to the callback.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDialogCityBinding
import me.drakeet.multitype.ItemViewBinder

class CityBinder(val callback: (CityBean) -> Unit) : ItemViewBinder<CityBean, CityBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemDialogCityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemDialogCityBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityBean) {
        val binding = holder.binding
        // Set again on each bind, so the captured item is always the one shown after recycling.
        binding.root.setOnClickListener {
            callback(item)
        }
        // A city alone in its letter group has groupIndex -1, so it gets only bottom corners.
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
        binding.tvName.text = item.cityName
    }
}
