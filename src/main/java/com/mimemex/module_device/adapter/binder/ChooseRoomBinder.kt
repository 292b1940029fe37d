/*
 * Binds one room-type row of a room chooser: a heading and a three-column grid of that type's room
 * templates, shown through a nested MultiTypeAdapter. A tap in the grid reaches itemSelectCallback
 * as two indexes: the outer row position and the template position inside that row. Each holder
 * creates its nested adapter once, then reuses it with fresh items on later binds.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.core.CommonCallback
import com.mimemex.devicelib.widget.phone.devicelist.dialog.GridSpaceItemDecoration
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import com.mimemex.module_device.data.entity.RoomTemplateItem
import com.mimemex.module_device.data.entity.Template
import com.mimemex.module_device.databinding.ItemChooseRoomBinding
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * itemSelectCallback receives (row position, template position); when it is null, a tapped chip is
 * still marked selected but nothing is reported.
 */
class ChooseRoomBinder(val itemSelectCallback: ((Int, Int) -> Unit)?) :
    ItemViewBinder<RoomTemplateItem, ChooseRoomBinder.ViewHolder>() {
    var callBack: CommonCallback<DeviceRoomEntity>? = null

    inner class ViewHolder(val binding: ItemChooseRoomBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemChooseRoomBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomTemplateItem) {
        with(holder.binding) {
            tvRoomTypeName.text = item.roomTypeName
            rvRooms.apply {
                // A recycled holder already carries the spacing decoration
                if (this.itemDecorationCount == 0) {
                    this.addItemDecoration(
                        GridSpaceItemDecoration(
                            3,
                            DisplayUtils.dp2px(this.context, 11.0f),
                            DisplayUtils.dp2px(this.context, 11.0f)
                        )
                    )
                }
                layoutManager = GridLayoutManager(this.context, 3)
                // On the first bind of this holder, the inner binder's lambda reads
                // holder.bindingAdapterPosition at tap time, so the row index stays right after
                // the holder is recycled to another row.
                if (this.adapter == null) {
                    val adapter = MultiTypeAdapter(item.templates)
                    adapter.register(Template::class.java, ItemTemplateRoomBinder { pos ->
                        itemSelectCallback?.invoke(holder.bindingAdapterPosition, pos)
                    })
                    setAdapter(adapter)
                } else {
                    val adapter = this.adapter as MultiTypeAdapter
                    adapter.setItems(item.templates)
                    adapter.notifyDataSetChanged()
                }

            }
        }
    }


}
