/*
 * Binds an AddDeviceLeftModel as a section title in the MultiType list: onCreateViewHolder
 * inflates the title item without attaching it, since the RecyclerView adds it, and
 * onBindViewHolder writes the model's catalogName into its text view.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.module_device.databinding.AddDevicePageListRightTitleItemBinding
import com.mimemex.module_device.widget.category.model.AddDeviceLeftModel
import me.drakeet.multitype.ItemViewBinder

/**
 * Section title in the right-hand list: the name of the category whose devices follow.
 */
class AddDeviceRightTitleViewBinder :
    ItemViewBinder<AddDeviceLeftModel, AddDeviceRightTitleViewBinder.Holder>() {
    /**
     * Keeps the item binding so each bind needs no view lookup.
     */
    class Holder(val binding: AddDevicePageListRightTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(AddDevicePageListRightTitleItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: AddDeviceLeftModel) {
        holder.binding.text.text = item.catalogName
    }
}
