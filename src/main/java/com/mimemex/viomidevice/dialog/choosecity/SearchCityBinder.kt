/*
 * Binds search results to a plain row that shows cityName; a tap anywhere on the row passes the
 * bound CityBean to callback.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.viomidevice.databinding.ItemDialogCityBinding

import me.drakeet.multitype.ItemViewBinder

class SearchCityBinder(val callback: (item: CityBean) -> Unit) :
    ItemViewBinder<CityBean, SearchCityBinder.ViewHolder>() {

    inner class ViewHolder(val binding: ItemDialogCityBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemDialogCityBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityBean) {
        val binding = holder.binding
        // Unlike CityPopularBinder, the listener is on the root, so the whole row is clickable.
        binding.root.setOnClickListener {
            callback.invoke(item)
        }
        binding.tvName.text = item.cityName
    }
}
