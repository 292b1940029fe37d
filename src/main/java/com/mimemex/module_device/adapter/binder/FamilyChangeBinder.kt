/*
 * Binds the rows of a family switcher and highlights the row whose familyId equals that of the
 * family held by the binder. A tap stores the tapped family in that field and reports it through
 * callback. The binder triggers no redraw itself, so the highlight moves only when the rows are
 * bound again.
 */
package com.mimemex.module_device.adapter.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.base.core.CommonCallback
import com.mimemex.devicelib.bean.Family
import com.mimemex.module_device.databinding.ItemFamilyChangePopBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * family is the current selection and is read on every bind. When it is null, a row matches only
 * if its own familyId is also null.
 */
class FamilyChangeBinder(var family: Family?) :
        ItemViewBinder<Family, FamilyChangeBinder.ViewHolder>() {
    var callback: CommonCallback<Family>? = null

    inner class ViewHolder(val binding: ItemFamilyChangePopBinding) :
            RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemFamilyChangePopBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Family) {
        with(holder.binding) {
            tvFamilyName.text = item.familyName
            if (item.familyId == family?.familyId) {
                tvFamilyName.setTextColor(Color.parseColor("#28BECA"))
                ivSelected.visibility = View.VISIBLE
                root.setBackgroundColor(Color.parseColor("#1A28BECA"))
            } else {
                tvFamilyName.setTextColor(Color.parseColor("#2C2C2C"))
                ivSelected.visibility = View.GONE
                root.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            root.setOnClickListener {
                family = item
                callback?.onNext(item)
            }

        }
    }
}
