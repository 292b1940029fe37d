/*
 * Shows a horizontal strip of scanned-device icons, one per entry. For each bound item, the
 * device's model is resolved through IotModelManager. That model's normal image URL is then handed
 * to VImageLoader together with the default device image resource.
 */
package com.mimemex.module_device.adapter

import android.widget.ImageView
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.module_device.R
import com.xiaomi.smarthome.common.plug.utils.VImageLoader

class DeviceHorizontalAdapter(
    val devices: List<ScanCommonDevice>
) : BaseRecyclerViewAdapter<ScanCommonDevice>(devices) {


    companion object {
        private const val TAG = "NearByVerticalDeviceAdapter"
    }

    private var deviceIcon:ImageView ?=null
    var deviceType: Int? = null

    override fun bindLayoutId(position: Int): Int {
        return R.layout.layout_icon_device
    }

    override fun initView(data: ScanCommonDevice?, viewHolder: BaseViewHolderImpl?) {
        // The icon view is looked up before the null check and kept in a field, so the field holds
        // the view of the most recently bound row.
        deviceIcon=viewHolder?.findViewById(R.id.deviceIcon)
        if (data == null) {
            return
        }else{
            var context = deviceIcon!!.context
            var iotModel=IotModelManager.INSTANCE.getIotModelByModel(data.model)
            // An unknown model, or a model without an image, yields an empty URL, which is passed
            // on unchanged together with the default resource.
            var url=iotModel?.normalImg ?: ""
            VImageLoader.loadImage(context, url,deviceIcon,R.mipmap.device_default)
        }
    }
}
