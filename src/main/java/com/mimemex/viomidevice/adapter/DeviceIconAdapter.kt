/*
 * Shows a list of MySceneIcon entries in a RecyclerView, one ImageView per item. The list is held
 * by reference, so its current size drives getItemCount and each bind reads the entry at that
 * position. Each entry's exeMode decides whether the image comes from a bundled resource id or is
 * loaded from imgUrl.
 */
package com.mimemex.viomidevice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.model.bean.MySceneIcon
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

import java.util.ArrayList

class DeviceIconAdapter(val sceneIcons: ArrayList<MySceneIcon>) :
        RecyclerView.Adapter<DeviceIconAdapter.ViewHolder>() {
    val TAG: String = DeviceIconAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_icon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exeMode outside 1 to 5 matches no branch, so a recycled holder keeps whatever image
        // its previous binding set.
        val sceneIcon = sceneIcons[position]
        // Modes 1-4 use a bundled drawable, mode 5 loads the icon from a URL
        when (sceneIcon.exeMode) {
            1,
            2,
            3,
            4 -> {
                holder.sceneIcon.setImageResource(sceneIcon.iconId)
            }
            5 -> {
                // device_default is given as both the placeholder and the failure image for the
                // URL load.
                VImageLoader.loadImage(holder.itemView.context, sceneIcon.imgUrl, holder.sceneIcon,
                        R.mipmap.device_default, R.mipmap.device_default)
            }
        }
    }

    override fun getItemCount(): Int {
        return sceneIcons.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ImageView is looked up once per holder and then reused for every later bind.
         */
        val sceneIcon: ImageView = itemView.findViewById(R.id.iv_scene_icon)
    }
}
