/*
 * Bottom dialog that shows nearby scanned devices in a horizontal list, with close, ignore-all and
 * connect actions. ScanDeviceObserver creates it, calls show() and then update(list). update()
 * stores the list that the connect button reads and feeds the adapter, whose data the ignore
 * button reads back. Each explicit close here goes through the overridden dismiss(), which
 * notifies the dismiss listener first so the owner can drop its reference and stop scanning. Each
 * action writes a click statistic, and update() writes a show statistic.
 */
package activity.block.main

import activity.block.util.IgnoreDeviceUtil
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.utils.VLog
import com.mimemex.module_device.data.entity.MultiScanDeviceBean
import com.mimemex.module_device.ui.activity.ScanNearByActivity
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl
import com.mimemex.viomidevice.util.StatisticsUtil2
import com.renmelio.water.R
import org.json.JSONArray

@SuppressLint("MissingInflatedId")
class ScanDeviceDialog(ctx: Context) : Dialog(ctx) {

    private var mIvClose: ImageView? = null
    private var mRvDevice: RecyclerView? = null
    private var mTvIgnoreDevice: TextView? = null
    private var mTvConnect: TextView? = null

    private var mAdapter: ScanDeviceAdapter? = null

    /**
     * Latest list given to update(); connect reads this field, while ignore reads the adapter's
     * data instead.
     */
    private var deviceList: List<ScanCommonDevice>? = null


    private var dismissListener: ScanDeviceDialogDismissListener? = null


    /**
     * Dialog runs onCreate during the first show(), so views are only found then; update() must
     * follow show(), or mRvDevice is still null and the adapter is never attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.d(TAG, "onCreate")
        setContentView(R.layout.dialog_scan_device)

        mIvClose = findViewById(com.mimemex.push.R.id.ivClose)
        mIvClose?.let {
            it.setOnClickListener {
                StatisticsUtil2.writeClickStatistics(context, "click_devpub_finddevpop_close", null, null)
                dismiss()
            }
        }

        mRvDevice = findViewById(R.id.rvNewDevice)
        mRvDevice?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mTvIgnoreDevice = findViewById(R.id.tvIgnoreDevice)
        mTvIgnoreDevice?.let {
            it.setOnClickListener {
                // Ignores whatever the adapter currently holds, then dismisses, which also fires
                // the dismiss listener.
                ignoreAllDevice()
                StatisticsUtil2.writeClickStatistics(context, "click_devpub_finddevpop_ignore", null, null)
                dismiss()
            }
        }

        mTvConnect = findViewById(R.id.goConnect)
        mTvConnect?.let {
            it.setOnClickListener {

                // Without the add-device privilege the click does nothing: the dialog stays open
                // and no statistic is written.
                if (ReactH5PageImpl.getInstance().hasAddDevicePri()) {
                    val modelMacArray = JSONArray()
                    // A null or empty list returns early without dismissing.
                    if (deviceList.isNullOrEmpty()) {
                        return@setOnClickListener
                    }
                    deviceList?.let {
                        // Only the single-device branch fills modelMacArray; for example, three
                        // devices open ScanNearByActivity with three beans and the statistic
                        // carries an empty "model_mac" array.
                        if (it.size == 1) {
                            val device = it[0]
                            ConnectDeviceUtils.connectOneDevice(context, device, 2)
                            modelMacArray.put(MParams().add("model", device.model)
                                .add("mac", device.mac).json)
                        } else {
                            deviceList?.let { deviceList ->
                                val nearbyList = mutableListOf<MultiScanDeviceBean>()
                                deviceList.forEach {
                                    // Each device is wrapped with true as the bean's first
                                    // argument.
                                    nearbyList.add(MultiScanDeviceBean(true, it))
                                }
                                ScanNearByActivity.launch(context, nearbyList)
                            }

                        }
                    }

                    StatisticsUtil2.writeClickStatistics(context, "click_devpub_finddevpop_dev", null, MParams().add("model_mac",modelMacArray).json)
                    dismiss()
                }
            }
        }


    }

    fun setDisMissListener(listener: ScanDeviceDialogDismissListener) {
        this.dismissListener = listener
    }

    /**
     * The listener runs before the window closes, and again on every call, including repeated
     * dismissals.
     */
    override fun dismiss() {
        dismissListener?.dialogDismiss()
        super.dismiss()
    }

    /**
     * Window attributes are set after super.show(): bottom-centred, full width, wrap-content
     * height, with the dialog animation style and a rounded top background.
     */
    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.windowAnimations = com.mimemex.push.R.style.ScanDeviceDialog
        window?.attributes = params
        window?.setBackgroundDrawable(AppCompatResources.getDrawable(context, com.mimemex.push.R.drawable.bg_top_corner16_white))
    }


    /**
     * Reports every device's model and mac, even for an empty list; an empty list also dismisses,
     * yet the adapter below is still created or refreshed.
     */
    fun update(list: List<ScanCommonDevice>) {
        VLog.d(TAG, "show deviceList: " + list.size)
        //上报设备展示弹窗
        val modelMacArray = JSONArray()
        deviceList = list
        list.forEach {
            modelMacArray.put(MParams().add("model", it.model)
                .add("mac",it.mac).json)
        }
        StatisticsUtil2.writeShowStatistics(context, "show_devpub_finddevpop", null, MParams().add("model_mac", modelMacArray).json)
        if (list.isEmpty()) {
            dismiss()
        }
        // The first call creates and attaches the adapter; later calls swap its data and redraw
        // every item.
        if (mAdapter == null) {
            mAdapter = ScanDeviceAdapter(list)
            mRvDevice?.adapter = mAdapter

        } else {
            mAdapter?.setData(list)
            mAdapter?.notifyDataSetChanged()
        }
    }


    private fun ignoreAllDevice() {
        // With no adapter yet, nothing is ignored.
        mAdapter?.datas?.let {
            VLog.d(TAG, "ignoreAllDevice size  -->  " + it.size)
            IgnoreDeviceUtil.ignoreDevice(it, context)
        }
    }


    companion object {
        private const val TAG = "ScanDeviceDialog"
    }


}
