/*
 * Binds shareable devices into list rows that show a name and a model icon. The multitype adapter
 * calls onCreateViewHolder to inflate a row, then onBindViewHolder for each item, which reuses the
 * holder's cached views. Tapping a row records a click statistic and opens the share manager
 * screen with the device as an extra.
 */
package com.mimemex.viomidevice.model.binder

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.commondevice.device.DeviceImageManager
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.activity.DeviceShareManagerActivity
import com.mimemex.viomidevice.model.bean.ShareableFamily

import me.drakeet.multitype.ItemViewBinder

class ShareDeviceBinder(val mContext: Context) : ItemViewBinder<ShareableFamily.DeviceToFamily, ShareDeviceBinder.ShareDeviceHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareDeviceHolder {
        val view = inflater.inflate(R.layout.item_share_device, parent, false)
        return ShareDeviceHolder(view)
    }

    override fun onBindViewHolder(holder: ShareDeviceHolder, item: ShareableFamily.DeviceToFamily) {
        holder.deviceName.text = item.name
        DeviceImageManager.getIconByModel(holder.deviceImg, item.model)
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.rootView.setOnClickListener {
            StatisticsUtil2.writeClickStatistics("click_sharedev_dev")
            val intent = Intent(mContext,DeviceShareManagerActivity::class.java)
            // The cast only succeeds if DeviceToFamily implements Parcelable; otherwise the tap
            // throws ClassCastException.
            intent.putExtra("share_device_to_family",item as Parcelable)
            mContext.startActivity(intent)
        }
    }


    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class ShareDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView
        var deviceImg: ImageView = itemView.findViewById(R.id.iv_device_img)
        var deviceName: TextView = itemView.findViewById(R.id.tv_device_name)
    }
}
