/*
 * Lists scanned devices as rows with a name, an icon and a check mark, keeping each row's
 * selection in the bean's isChecked flag. Every bind looks up the row's views into adapter fields,
 * fills them through initBleDevice and initProp, and wires a row click. That click flips the flag,
 * rebinds just that row and calls checkStateUpdateListener.update. checkAllDevice and
 * uncheckAllDevice set every flag and redraw the whole list. getAllCheckDevice collects the
 * checked beans in list order.
 */
package com.mimemex.module_device.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.base.core.RouterUtil
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.MultiScanDeviceBean

class NearByVerticalDeviceAdapter(val devices: List<MultiScanDeviceBean>) :
        BaseRecyclerViewAdapter<MultiScanDeviceBean>(devices) {

    private var context: Context? = null

    //条目布局
    private var item: RelativeLayout? = null

    //选中状态图标
    private var checked: ImageView? = null

    //蓝牙设备图标
    private var deviceIcon: ImageView? = null

    //蓝牙设备名称（中文名）
    private var deviceName: TextView? = null

    //蓝牙设备名称（Mac）
    private var deviceMac: TextView? = null

    //蓝牙设备名称（Channel）
    private var deviceChannel: TextView? = null

    //设备类型
    var deviceType: Int? = null

    //蓝牙设备选择监听器
    var checkStateUpdateListener: DeviceCheckStateUpdateListener? = null

    companion object {

        private val TAG = NearByVerticalDeviceAdapter::class.java.simpleName
    }

    override fun bindLayoutId(position: Int): Int {
        return R.layout.layout_item_device
    }

    override fun initView(data: MultiScanDeviceBean?, viewHolder: BaseViewHolderImpl?) {

        context = viewHolder?.view?.context

        // These fields are overwritten on each bind, so they point only at the row bound most
        // recently, and the helpers below must run within the same initView call.
        item = viewHolder?.findViewById(R.id.item)
        checked = viewHolder?.findViewById(R.id.checked)
        deviceIcon = viewHolder?.findViewById(R.id.deviceIcon)
        deviceName = viewHolder?.findViewById(R.id.deviceName)

        // For null data the views are looked up but left with whatever they showed before.
        if (data == null) return

        initBleDevice(data)

        // 判断多选状态
        if (data.isChecked) {
            checked?.setImageResource(R.mipmap.common_select_selected)
            // getCheckCount fires on every bind whichever branch runs, so a full redraw calls it
            // once per visible row.
            checkStateUpdateListener?.getCheckCount()
        } else {
            checked?.setImageResource(R.mipmap.common_select_not)
            checkStateUpdateListener?.getCheckCount()
        }

        // 监听item点击事件，改变多选状态
        item?.setOnClickListener {
            data.isChecked = !data.isChecked
            // Rebinding the row redraws its check mark from the flipped flag; indexOf returns the
            // first equal element's position.
            notifyItemChanged(datas.indexOf(data))
            checkStateUpdateListener?.update()
        }
    }

    // 蓝牙设备列表描述属性单独Init(设备名称、图标), 有额外的蓝牙设备选择器多选处理
    private fun initBleDevice(data: MultiScanDeviceBean) {
        // 对应布局改变
        checked?.visibility = View.VISIBLE
        // 初始化蓝牙设备列表描述信息
        initProp(data)
    }


    // 初始化蓝牙设备列表描述信息
    private fun initProp(data: MultiScanDeviceBean) {
        // If the router returns nothing or an object of another type, the safe cast yields null
        // and the comparison is false, so the extra labels are never shown; they are only ever set
        // visible here, never hidden again.
        if ((RouterUtil.navigation("/app/config_device_service") as? IConfigDeviceService)?.inDevMode() == true) {
            deviceChannel?.visibility = View.VISIBLE
            deviceMac?.visibility = View.VISIBLE
        }
        deviceName?.text = data.device?.productName
        // The icon is loaded only once a bind has supplied a context; the placeholder and error
        // image are both the default device image.
        context?.apply {
            Glide.with(this)
                    .load(data.device?.icon)
                    .apply(RequestOptions().error(R.mipmap.device_default).placeholder(R.mipmap.device_default))
                    .into(deviceIcon!!)
        }
    }

    // 全选当前设备
    fun checkAllDevice() {
        datas.forEach { device ->
            device.isChecked = true
        }
        notifyDataSetChanged()
    }

    // 全不选当前设备
    fun uncheckAllDevice() {
        datas.forEach { device ->
            device.isChecked = false
        }
        notifyDataSetChanged()
    }

    // 获取当前全部被选择设备实体
    fun getAllCheckDevice(): ArrayList<MultiScanDeviceBean> {
        // The result is a new list, but it holds the adapter's own bean instances, so changing
        // their flags changes the adapter's state.
        val devices: ArrayList<MultiScanDeviceBean> = ArrayList()
        datas.forEach { device ->
            if (device.isChecked) {
                devices.add(device)
            }
        }
        return devices
    }

    // 蓝牙设备选中状态监听器
    interface DeviceCheckStateUpdateListener {
        fun update()

        fun getCheckCount()
    }

}
