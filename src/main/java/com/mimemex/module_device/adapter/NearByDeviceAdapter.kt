/*
 * Binds each MultiScanDeviceBean to a row that shows the device's product name, an icon loaded
 * through Glide and a check toggle. Selection state lives in each bean's isChecked flag, not in
 * the adapter. A tap on the toggle flips that flag in place, redraws only the toggle and reports
 * the row's position to itemSelectedListener. updateData swaps the adapter's backing list and
 * redraws every row.
 */
package com.mimemex.module_device.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.MultiScanDeviceBean

class NearByDeviceAdapter(val deviceList: List<MultiScanDeviceBean>) :
        BaseRecyclerViewAdapter<MultiScanDeviceBean>(deviceList) {

    private var context: Context? = null
    var itemSelectedListener: ItemSelectedListener? = null

    companion object {

        private val TAG = NearByDeviceAdapter::class.java.simpleName
    }

    override fun bindLayoutId(position: Int): Int {
        return R.layout.item_connecting_nearby_device
    }

    override fun initView(data: MultiScanDeviceBean, viewHolder: BaseViewHolderImpl) {

        context = viewHolder.view.context

        val constraintLayout  = viewHolder.findViewById<View>(R.id.rootView)
        constraintLayout.findViewById<TextView>(R.id.deviceName)?.apply {
            text = "${data.device?.productName}"
        }
        constraintLayout.findViewById<ImageView>(R.id.deviceIcon)?.apply {
            // context here is the ImageView's own context
            Glide.with(context)
                    .load(data.device?.icon)
                    .apply(RequestOptions().error(R.mipmap.device_default).placeholder(R.mipmap.device_default))
                    .into(this)
        }
        constraintLayout.findViewById<ImageView>(R.id.checked)?.apply {
            // The toggle image is set from the bean's flag on every bind, so a recycled view never
            // keeps the previous row's check state.
            updateImageResource(this, data.isChecked)
            // Taps within 200 ms of an accepted tap are dropped, so a quick double tap cannot flip
            // the flag twice and leave it where it was.
            ClickUtils.applySingleDebouncing(this, 200) {
                data.isChecked = !data.isChecked
                updateImageResource(this, data.isChecked)
                // The listener runs after the flag has flipped, so it sees the new state.
                itemSelectedListener?.onSelect(this, viewHolder.position)
            }
        }
    }

    private fun updateImageResource(view: ImageView, isChecked: Boolean) {
        view.setImageResource(if (isChecked) R.mipmap.common_select_selected else R.mipmap.common_select_not)
    }

    fun updateData(data: List<MultiScanDeviceBean>?) {
        // Passing null leaves the list empty rather than keeping the old rows.
        mData.clear()
        if(data != null) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    interface ItemSelectedListener {
        fun onSelect(view:View, position: Int)
    }

}
