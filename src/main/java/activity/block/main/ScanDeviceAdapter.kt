/*
 * Binds each scanned device to an item row, showing an icon chosen by the device model and the
 * product name; the scan dialog's horizontal list uses it.
 */
package activity.block.main

import android.widget.ImageView
import android.widget.TextView
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.commondevice.device.DeviceImageManager
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.push.R

class ScanDeviceAdapter(list: List<ScanCommonDevice>) :
    BaseRecyclerViewAdapter<ScanCommonDevice>(list) {
    override fun bindLayoutId(position: Int): Int {
        return com.renmelio.water.R.layout.item_scan_device
    }

    /**
     * Holder and data may both be null; the name is then left untouched, while the icon lookup
     * still receives whatever view and model are available, possibly null.
     */
    override fun initView(data: ScanCommonDevice?, viewHolder: BaseViewHolderImpl?) {
        val ivIcon = viewHolder?.findViewById<ImageView>(R.id.devicePhoto)
        val tvDeviceName = viewHolder?.findViewById<TextView>(R.id.deviceName)
        DeviceImageManager.getIconByModel(ivIcon, data?.model)
        tvDeviceName?.text = data?.productName
    }

    companion object {
        private const val TAG = "ScanDeviceAdapter"
    }

}
