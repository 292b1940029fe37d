/*
 * Binds rows for devices in the configuring flow with an icon, the product name and a status
 * image, using the same row layout and rotate animation as FailDeviceAdapter. It binds
 * ConfigDeviceInfo directly, has no retry handling and does not touch the row's other views.
 */
package com.mimemex.module_device.ui.activity

import android.widget.ImageView
import android.widget.TextView

import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.module_device.R
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

class SuccessDeviceAdapter(
    private val activity: DeviceConfigingActivity,
    list: ArrayList<ConfigDeviceInfo<ScanCommonDevice>>
) :
    BaseRecyclerViewAdapter<ConfigDeviceInfo<ScanCommonDevice>>(list) {
    override fun bindLayoutId(position: Int): Int {
        return R.layout.item_multi_device_network
    }

    override fun initView(
        data: ConfigDeviceInfo<ScanCommonDevice>,
        viewHolder: BaseViewHolderImpl
    ) {
        val iconIv = viewHolder.findViewById<ImageView>(R.id.iv_device_icon)
        val nameTv = viewHolder.findViewById<TextView>(R.id.tv_device_name)
        val loadingIv = viewHolder.findViewById<ImageView>(R.id.iv_loading)

        // device_default serves as both the placeholder and the error image.
        VImageLoader.loadImage(
            activity.activity,
            data.commonDevice.icon,
            iconIv,
            R.mipmap.device_default,
            R.mipmap.device_default
        )

        nameTv.text = data.commonDevice.productName

        // Any progress other than 100 counts as still running and shows the spinner with its
        // animation. At 100, SUCCESS gives the check icon and every other status, NONE included,
        // gives the fail icon.
        if (data.progress != 100) {
            loadingIv.setImageResource(R.mipmap.icon_loading_small_light)
            loadingIv.startAnimation(activity.rotateAnimation)
        } else {
            loadingIv.clearAnimation()
            loadingIv.setImageResource(
                if (data.status == ConfigDeviceStatus.SUCCESS) {
                    R.mipmap.lists_icon_selected
                } else {
                    R.mipmap.icon_fail
                }
            )
        }
    }
}
