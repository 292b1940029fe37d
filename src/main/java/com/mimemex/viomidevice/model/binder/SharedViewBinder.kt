/*
 * Binds each invitation model to a RecyclerView row for a multitype adapter. onCreateViewHolder
 * inflates the row and caches its views in SharedHolder. onBindViewHolder fills the name, icon and
 * time text, then styles the status from item.state. A pending state gets an enabled accept button
 * and a visible cancel link, both wired to the ReceiveClickListener; the other handled states get
 * a disabled grey label and no cancel link.
 */
package com.mimemex.viomidevice.model.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.mimemex.commondevice.device.DeviceImageManager
import com.mimemex.lib_base_mimemex.bean.BeInvitedModel
import com.mimemex.lib_base_mimemex.bean.enums.InviteShareType
import com.mimemex.viomidevice.R

import java.text.SimpleDateFormat

import me.drakeet.multitype.ItemViewBinder

class SharedViewBinder(context: Context) :
    ItemViewBinder<BeInvitedModel, SharedViewBinder.SharedHolder>() {
    /**
     * One listener serves every row and is read only when a click happens, so a listener set after
     * rows are bound still gets their clicks; while it is null, clicks do nothing.
     */
    var mReceiveClickListener: ReceiveClickListener? = null
    var mContext: Context = context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SharedHolder {
        val view: View = inflater.inflate(R.layout.item_device_accept_message, parent, false)
        return SharedHolder(view)
    }

    override fun onBindViewHolder(holder: SharedHolder, item: BeInvitedModel) {
        if (item.shareType == InviteShareType.FAMILY.type) {
            // Family invites read as nickname, invite phrase and family name joined by single
            // spaces, e.g. nickName "A" and familyName "B" give "A <invite_you_to_join text> B".
            holder.tvDeviceName.text =
                (item.nickName + " " + StringUtils.getString(R.string.invite_you_to_join) + " " + item.familyName)
            // Restores the layout's own drawable, because a recycled holder may still show a
            // device icon from an earlier bind.
            holder.ivDeviceIcon.setImageDrawable(holder.defaultIcon)
        } else {
            holder.tvDeviceName.text = item.deviceName
            DeviceImageManager.getIconByModel(holder.ivDeviceIcon, item.model)
        }
        // The tip is the invite time in year/month/day 24-hour form, two spaces, then the share
        // text; a new formatter with the default locale is built on each bind.
        holder.tvTip.text = SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss"
        ).format(item.inviteTime) + "  " + StringUtils.getString(R.string.share)
        // 1 is a pending invitation that can still be accepted or cancelled
        when (item.state) {
            1 -> {
                updateActiveStatusView(holder, StringUtils.getString(R.string.accept), item)
            }
            5 -> {
                updateInactiveStatusView(holder, StringUtils.getString(R.string.expired))

            }
            3 -> {
                updateInactiveStatusView(holder, StringUtils.getString(R.string.cancelled))
            }
            4 -> {
                updateInactiveStatusView(holder, StringUtils.getString(R.string.declined))
            }
            2 -> {
                updateInactiveStatusView(holder, StringUtils.getString(R.string.accepted))
            }
        }
    }

    private fun updateActiveStatusView(holder: SharedHolder, txt: String, item: BeInvitedModel) {
        holder.tvStatus.apply {
            isEnabled = true
            text = txt
            setTextColor(mContext.getColor(R.color.color_white))
            setBackgroundResource(R.drawable.shape_corner6_00bbbf)
            // The lambda captures this item, so rebinding the holder replaces it with the new
            // row's item.
            setOnClickListener { mReceiveClickListener?.onReceiveClick(item) }
        }
        holder.tvCancel.apply {
            visibility = View.VISIBLE
            setOnClickListener { mReceiveClickListener?.onCancel(item) }
        }
    }

    private fun updateInactiveStatusView(holder: SharedHolder, txt: String) {
        holder.tvStatus.apply {
            // Disabling stops taps from reaching a click listener left on this view by an earlier
            // active bind.
            isEnabled = false
            text = txt
            setTextColor(mContext.getColor(R.color.color_black_alpha_30))
            setBackgroundResource(R.drawable.shape_corner6_dee1e7_30)
        }
        holder.tvCancel.apply {
            visibility = View.GONE
        }
    }

    fun setOnReceiveClickListener(mReceiveClickListener: ReceiveClickListener) {
        this.mReceiveClickListener = mReceiveClickListener
    }

    inner class SharedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivDeviceIcon: ImageView = itemView.findViewById(R.id.iv_device_icon)
        /**
         * Captured once at creation, before any bind changes the image, so it stays the layout's
         * default icon.
         */
        val defaultIcon = ivDeviceIcon.drawable
        var tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        var tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        var tvTip: TextView = itemView.findViewById(R.id.tv_tip)
        var tvCancel: TextView = itemView.findViewById(R.id.tv_cancel)

    }

    interface ReceiveClickListener {
        fun onReceiveClick(model: BeInvitedModel)
        fun onCancel(model: BeInvitedModel)
    }
}
