/*
 * Binds image-only rows of the room-assignment list: each ConfigModel's image is loaded into the
 * row's ImageView through VImageLoader, and no other field of the item is shown.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.module_device.databinding.ItemImageBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

import me.drakeet.multitype.ItemViewBinder

class AssignRoomImageBinder : ItemViewBinder<ConfigModel, AssignRoomImageBinder.ViewHolder>() {
    inner class ViewHolder(val binding: ItemImageBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemImageBinding.inflate(inflater, parent, false))
    }

    /**
     * No placeholder or clearing of earlier loads is done here; loading is left entirely to
     * VImageLoader.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ConfigModel) {
        val context = holder.itemView.context
        VImageLoader.loadImage(context, item.image, holder.binding.ivImage)
    }


}
