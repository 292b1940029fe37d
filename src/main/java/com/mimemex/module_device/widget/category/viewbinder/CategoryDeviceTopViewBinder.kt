/*
 * Shows a fixed row for each CategoryDeviceTopModel item in a MultiType list by inflating the
 * CategoryListDeviceTopItem layout unattached to its parent.
 */
package com.mimemex.module_device.widget.category.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.module_device.databinding.CategoryListDeviceTopItemBinding
import com.mimemex.module_device.widget.category.model.CategoryDeviceTopModel
import me.drakeet.multitype.ItemViewBinder

class CategoryDeviceTopViewBinder : ItemViewBinder<CategoryDeviceTopModel, CategoryDeviceTopViewBinder.Holder>() {
    class Holder(val binding: CategoryListDeviceTopItemBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(CategoryListDeviceTopItemBinding.inflate(inflater, parent, false))
    }

    /**
     * Left empty, so no field of the model reaches the view and the row has no click listener.
     */
    override fun onBindViewHolder(holder: Holder, item: CategoryDeviceTopModel) {

    }
}
