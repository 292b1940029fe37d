/*
 * Binds UpdateFamilyBean items in a MultiType list as a horizontal-style row of names. The item
 * whose familyId equals the binder's stored id is marked selected. Tapping an item stores its id,
 * passes the item to the optional callback, then refreshes the whole adapter so the previous
 * selection clears. The host can preset the selection with setFamilyId and replace the callback at
 * any time. Margins depend on the item's position in the list.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDeviceUpdateFamilyBinding
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean
import me.drakeet.multitype.ItemViewBinder

class UpdateFamilyBinder:ItemViewBinder<UpdateFamilyBean, UpdateFamilyBinder.ViewHolder>() {

    /**
     * One selected id shared by every row this binder draws; it stays 0 until setFamilyId or a
     * click changes it.
     */
    private var familyId:Long = 0
    private var callback:((UpdateFamilyBean)->Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemDeviceUpdateFamilyBinding.inflate(inflater,parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UpdateFamilyBean) {
        val position = holder.layoutPosition
        val count = adapter.itemCount
        // Margins are reset on every bind because views are recycled. The last item gets start 10
        // and end 16 dimens, the first gets start 16, and the others get start 10. A single item
        // is both first and last, so this branch wins and gives it 10 and 16.
        if (position == count - 1) {
            (holder.binding.tvName.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = holder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.dp_10)
                it.marginEnd = holder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.dp_16)
            }
        } else if (position == 0) {
            (holder.binding.tvName.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = holder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                it.marginEnd = 0
            }
        } else {
            (holder.binding.tvName.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = holder.binding.root.context.resources.getDimensionPixelOffset(R.dimen.dp_10)
                it.marginEnd = 0
            }
        }

        holder.binding.tvName.text = item.familyName
        holder.binding.tvName.isSelected = familyId == item.familyId
        holder.binding.root.setOnClickListener {
            familyId = item.familyId
            callback?.invoke(item)
            // A full refresh rebinds every row against the new familyId, so exactly the tapped row
            // shows as selected afterwards.
            adapter.notifyDataSetChanged()
        }
    }

    fun setFamilyId(newFamilyId:Long){
        familyId = newFamilyId
    }

    fun getFamilyId():Long{
        return familyId
    }

    fun getCallback():((UpdateFamilyBean)->Unit)?{
        return callback
    }

    fun setCallback(call:((UpdateFamilyBean)->Unit)?){
        callback = call
    }

    inner class ViewHolder(val binding: ItemDeviceUpdateFamilyBinding) : RecyclerView.ViewHolder(binding.root)
}
