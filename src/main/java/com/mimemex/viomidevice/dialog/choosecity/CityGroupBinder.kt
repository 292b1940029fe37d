/*
 * Draws a city group header row by putting groupName into an inflated item layout. The adapter
 * calls onCreateViewHolder for each new holder and onBindViewHolder each time a header is shown.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.viomidevice.databinding.ItemCityGroupBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * Header row of a city group: shows the group's letter (or the popular-cities title).
 */
class CityGroupBinder : ItemViewBinder<CityBean, CityGroupBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemCityGroupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * attachToRoot is false, so the RecyclerView adds the row itself.
         */
        return ViewHolder(ItemCityGroupBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityBean) {
        holder.binding.tvName.text = item.groupName
    }
}
