/*
 * Binds each auto-discovered device group to a nearby-device row, showing its name, a Glide-loaded
 * icon and a count badge. A click on the row decides the action from the group's contents. An
 * empty group asks the listener for more. A group of several devices marks all of them checked and
 * reports its position. A single device is connected directly through ConnectDeviceUtils. Every
 * non-empty group also writes a click statistic. updateData replaces the list and redraws every
 * row.
 */
package com.mimemex.module_device.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.AutoFoundDevices
import com.mimemex.module_device.data.enums.ConnectDeviceStep
import com.mimemex.module_device.util.ConnectDeviceUtils

class AutoFoundNearByDeviceAdapter(
    val activity: Activity,
    val deviceList: ArrayList<AutoFoundDevices>
) : BaseRecyclerViewAdapter<AutoFoundDevices>(deviceList) {


    companion object {
        private const val TAG = "AutoFoundNearByDeviceAdapter"
    }

    /**
     * Set by the host screen; while it is null, listener calls are skipped, but single-device
     * connects and statistics still run.
     */
    var autoFoundClickListener: AutoFoundClickListener? = null

    /**
     * The two device callbacks receive the clicked row's adapter position; clickMore takes none
     * because it is reached only when the group has no devices.
     */
    interface AutoFoundClickListener {
        fun clickSingleDevice(position: Int)
        fun clickMultiDevice(position: Int)
        fun clickMore()
    }

    override fun bindLayoutId(position: Int): Int {
        return R.layout.item_nearby_device
    }

    override fun initView(data: AutoFoundDevices, viewHolder: BaseViewHolderImpl) {
        viewHolder.let {
            var context = it.view.context
            // Clicks within 500 ms of the last accepted one are dropped, so a quick double tap
            // cannot start two connections or log the statistic twice.
            ClickUtils.applySingleDebouncing(
                viewHolder.findViewById<View>(R.id.rootView).rootView, 500L
            ) {
                if (data.devices.isNullOrEmpty()) {
                    autoFoundClickListener?.clickMore()
                } else {
                    // Every device is marked checked before notifying, so the listener receives
                    // the whole group preselected; for example, a group of 3 reports all 3
                    // checked.
                    if (data.devices!!.size > 1) {
                        for (i in data.devices!!) {
                            i.isChecked = true
                        }
                        autoFoundClickListener?.clickMultiDevice(viewHolder.position)
                    } else {
                        // Connects only when the single entry and its device are both non-null;
                        // otherwise nothing connects, but the statistic below is still written.
                        if (data.devices!![0] != null && data.devices!![0]!!.device != null) {
                            ConnectDeviceUtils.connectOneDevice(
                                context,
                                data.devices!![0]!!.device!!,
                                0,0,ConnectDeviceStep.AUTO_STEP.step
                            )
                        }
                    }
                    // The statistic payload holds the model id plus an array of each device's MAC;
                    // a missing device or MAC adds a JSON null to the array.
                    var stat_params = JsonObject()
                    stat_params.addProperty("modelid", data.model)
                    var macArray = JsonArray()
                    for (i in data.devices!!) {
                        macArray.add(i?.device?.mac)
                    }
                    stat_params.add("mac", macArray)
                    StatisticsUtil2.writeClickStatistics(
                        "click_devpub_autonetpage_single",
                        MParams().add("model", stat_params).json
                    )
                }
            }
            viewHolder.findViewById<TextView>(R.id.deviceName)?.let {
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of failing.
                it.setText("" + data.name)
            }
            // The default device image is shown while loading and again if the load fails.
            viewHolder.findViewById<ImageView>(R.id.deviceIcon)?.let {
                Glide.with(it.context)
                    .load(data.icon)
                    .apply(
                        RequestOptions().error(R.mipmap.device_default)
                            .placeholder(R.mipmap.device_default)
                    )
                    .into(it)
            }
            viewHolder.findViewById<TextView>(R.id.tv_flag)?.let {
                // The badge appears only for groups of two or more devices; for example, 3 devices
                // show "3", while one device or none hides it.
                if (data.devices != null && data.devices.size >= 2) {
                    it.visibility = View.VISIBLE
                    var count: String = data.devices.size.toString()
                    it.text = count
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 更新ui
     */
    fun updateData(data: List<AutoFoundDevices>?) {
        // Clearing first means a null argument leaves the list empty, and the full refresh redraws
        // every row.
        mData.clear()
        data?.let {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }
}
