/*
 * Binds rows for devices in the configuring flow with an icon, the product name, an error text
 * from ErrorCodeHandleUtils and a status image, and lets the user retry a single row. A retry tap
 * resets that row's configInfo, asks the activity's DeviceConfiguringPresenter to configure just
 * that device, and rebinds the row. Progress and status are read back from the same ConfigDevice
 * objects on each bind.
 */
package com.mimemex.module_device.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.lib_base.extend.enableToAlpha
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ConfigDevice
import com.mimemex.module_device.presenter.DeviceConfiguringPresenter
import com.mimemex.module_device.util.ErrorCodeHandleUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

class FailDeviceAdapter(
    private val activity: DeviceConfigingActivity,
    list: ArrayList<ConfigDevice>
) :
    BaseRecyclerViewAdapter<ConfigDevice>(list) {
    override fun bindLayoutId(position: Int): Int {
        return R.layout.item_multi_device_network
    }

    override fun initView(data: ConfigDevice, viewHolder: BaseViewHolderImpl) {
        val iconIv = viewHolder.findViewById<ImageView>(R.id.iv_device_icon)
        val nameTv = viewHolder.findViewById<TextView>(R.id.tv_device_name)
        val roomNameTv = viewHolder.findViewById<TextView>(R.id.tv_room_name)
        val loadingIv = viewHolder.findViewById<ImageView>(R.id.iv_loading)
        val loadingTv = viewHolder.findViewById<TextView>(R.id.tv_loading)
        val retryTv = viewHolder.findViewById<TextView>(R.id.tv_retry)
        retryTv.setOnClickListener {
            // The next button is greyed out on every tap, including taps that the guard below then
            // ignores.
            activity.binding.tvNext.enableToAlpha(enable = false, alpha = 0.4f)
            // Once isInRetry is set, later taps on the same row return early; nothing in this
            // adapter clears it.
            if (!data.isInRetry) {
                data.isInRetry = true
            } else {
                return@setOnClickListener
            }
            // These are reset before configDevice so that the rebind from notifyItemChanged takes
            // the progress != 100 branch and shows the spinner at once.
            data.configInfo.apply {
                this.progress = 0
                this.status = ConfigDeviceStatus.NONE
            }
            (activity.mPresenter as DeviceConfiguringPresenter?)?.configDevice(
                arrayListOf(data.configInfo.commonDevice)
            )
            activity.failDeviceAdapter?.notifyItemChanged(viewHolder.position)
            StatisticsUtil2.writeClickStatistics("click_devpub_resetdevpage_partial_success_again")
        }

        val configDeviceInfo = data.configInfo
        VImageLoader.loadImage(
            activity.activity,
            configDeviceInfo.commonDevice.icon,
            iconIv,
            R.mipmap.device_default,
            R.mipmap.device_default
        )

        nameTv.text = configDeviceInfo.commonDevice.productName

        val errorCode = data.configInfo.errorCode
        roomNameTv.text = ErrorCodeHandleUtils.handleErrorCode(activity, errorCode)

        // There are three states: any progress other than 100 shows the spinning loader; 100 with
        // SUCCESS shows the check icon; 100 with any other status hides the icon and shows Retry
        // with the error text.
        if (configDeviceInfo.progress != 100) {
            loadingIv?.setImageResource(R.mipmap.icon_loading_small_light)
            loadingIv?.startAnimation(activity.rotateAnimation)
            loadingIv.visibility = View.VISIBLE
            retryTv.visibility = View.GONE
            // While loading, the error text stays visible only for rows the user has retried.
            roomNameTv.visibility = if (data.isInRetry) View.VISIBLE else View.GONE
            loadingTv.visibility = View.VISIBLE
        } else {
            if (configDeviceInfo.status == ConfigDeviceStatus.SUCCESS) {
                roomNameTv.visibility = View.GONE
                loadingTv.visibility = View.GONE
                loadingIv?.clearAnimation()
                loadingIv?.setImageResource(R.mipmap.lists_icon_selected)
                loadingIv.visibility = View.VISIBLE
                retryTv.visibility = View.GONE
            } else {
                roomNameTv.visibility = View.VISIBLE
                loadingIv.clearAnimation()
                loadingIv.setImageResource(R.mipmap.icon_fail)
                // The fail icon is set but its view is hidden, so only the Retry text shows.
                loadingIv.visibility = View.GONE
                retryTv.visibility = View.VISIBLE
                loadingTv.visibility = View.GONE
            }
        }
    }
}
