/*
 * Shows a fixed row for each CategoryDeviceBottomModel item in a MultiType list by inflating the
 * CategoryListDeviceBottomItem layout unattached, since RecyclerView attaches it.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.module_device.databinding.CategoryListDeviceBottomItemBinding
import com.mimemex.module_device.widget.category.model.CategoryDeviceBottomModel
import me.drakeet.multitype.ItemViewBinder

class CategoryDeviceBottomViewBinder :
    ItemViewBinder<CategoryDeviceBottomModel, CategoryDeviceBottomViewBinder.Holder>() {
    class Holder(val binding: CategoryListDeviceBottomItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            CategoryListDeviceBottomItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    /**
     * Binding does nothing, so every model instance looks the same and the row gets no click
     * handling. Any content comes from the layout alone.
     */
    override fun onBindViewHolder(holder: Holder, item: CategoryDeviceBottomModel) {

    }
}
