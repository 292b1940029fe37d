/*
 * Lists the devices found by a nearby scan and lets the user check them one by one or all at once.
 * It then hands the checked devices to ConnectDeviceUtils for a batch connection. launch passes
 * the list in a bundle, and initData reads it back, sends a show event and calls handleDevice,
 * which builds the adapter once. blueAllCheckedState is shared by the select-all toggle and by the
 * adapter's two listener callbacks. refreshAllCheckedState only mirrors that value in the toggle
 * icon. The title text appears once the page has scrolled down 28 dp.
 */
package com.mimemex.module_device.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.VerticalItemDecoration
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.NearByVerticalDeviceAdapter
import com.mimemex.module_device.data.entity.MultiScanDeviceBean
import com.mimemex.module_device.data.enums.ConnectDeviceStep
import com.mimemex.module_device.databinding.ActivityScanNearbyBinding
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.vmui.utils.VDisplayHelper

class ScanNearByActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityScanNearbyBinding

    /**
     * True when every listed device is checked. The toggle flips it, and the adapter callbacks
     * recompute it from the checked count.
     */
    private var blueAllCheckedState = false

    private var blueDeviceAdapter: NearByVerticalDeviceAdapter? = null

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        binding = ActivityScanNearbyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        tvBaseBarTitle.text = ""
        mParentViewGroup.setBackgroundColor(getColor(R.color.white))
        rlTitleBar.setBackgroundColor(getColor(R.color.white))
        // Below the 28 dp threshold the title stays blank. The threshold is converted to pixels
        // first, so on a 3x density screen it is 84 px.
        binding.scScanNearbyBlue.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY >= VDisplayHelper.dp2px(this@ScanNearByActivity, 28)) {
                tvBaseBarTitle.text =
                    getString(R.string.batch_connect_header_title)
            } else {
                tvBaseBarTitle.text = ""
            }
        }

        val spaceSize = SizeUtils.dp2px(2f)
        binding.lvScanNearbyBule.blueDeviceList.addItemDecoration(
            VerticalItemDecoration(spaceSize, spaceSize)
        )
        // The state flips first and is then pushed to the adapter. If no devices were listed, the
        // adapter is null and only the icon changes.
        binding.lvScanNearbyBule.ivBlueAllChecked.setOnClickListener {
            blueAllCheckedState = !blueAllCheckedState
            if (blueAllCheckedState) {
                blueDeviceAdapter?.checkAllDevice()
            } else {
                blueDeviceAdapter?.uncheckAllDevice()
            }
            refreshAllCheckedState()
        }
        binding.tvMeshOneClickConnect.setOnClickListener {
            // A null adapter makes the button do nothing. An empty selection shows a toast and
            // stops before any connection or event.
            val allCheckDevice = blueDeviceAdapter?.getAllCheckDevice()
            if (allCheckDevice != null) {
                if (allCheckDevice.isEmpty()) {
                    Toast.makeText(this@ScanNearByActivity, "未选中设备", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Beans with a null device are dropped by mapNotNull. curProgress is 0 for a
                // single checked bean and -1 for more than one. progressMax comes from the
                // AUTO_STEP step.
                ConnectDeviceUtils.connectMultiDevices(
                    activity,
                    allCheckDevice.mapNotNull { it.device },
                    curProgress = if (allCheckDevice.size == 1) 0 else -1,
                    progressMax = ConnectDeviceStep.AUTO_STEP.step
                )

                // Every checked bean is logged, including beans with no device; their model and
                // mac are added as null.
                val array = JsonArray()
                allCheckDevice.forEach {
                    val obj = JsonObject().apply {
                        addProperty("model", it.device?.model)
                        addProperty("mac", it.device?.mac)
                    }
                    array.add(obj)
                }
                StatisticsUtil2.writeClickStatistics(
                    "click_devpub_autonetpage_batch_detail_connect",
                    MParams().add("device_list", array).json
                )
            }
        }
        initData()
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_autonetpage", null, null)
    }

    private fun refreshAllCheckedState() {
        if (blueAllCheckedState) {
            binding.lvScanNearbyBule.ivBlueAllChecked.setImageResource(R.mipmap.common_select_selected)
        } else {
            binding.lvScanNearbyBule.ivBlueAllChecked.setImageResource(R.mipmap.common_select_not)
        }
    }

    private fun initData() {
        val data = intent.extras
        // API 33 and above use the typed overload, while older versions use the untyped one. In
        // both cases filterIsInstance then drops any item that is not a MultiScanDeviceBean.
        val parcelableList = if (Build.VERSION.SDK_INT >= 33) {
            data?.getParcelableArrayList(KEY_DEVICE, MultiScanDeviceBean::class.java)
        } else {
            data?.getParcelableArrayList<Parcelable>(KEY_DEVICE)
        }
        val list = parcelableList?.filterIsInstance<MultiScanDeviceBean>()

        val array = JsonArray()
        if (list != null) {
            list.forEach {
                val obj = JsonObject().apply {
                    addProperty("model", it.device?.model)
                    addProperty("mac", it.device?.mac)
                }
                array.add(obj)
            }
            handleDevice(list)
        }
        // Sent on every open through writeClickStatistics, with an empty array when the extra is
        // missing.
        StatisticsUtil2.writeClickStatistics(
            "show_devpub_autonetpage_batch_detail",
            MParams().add("device_list", array).json
        )
    }

    private fun handleDevice(devices: List<MultiScanDeviceBean>) {
        // An empty list hides the whole layout. The first non-empty call creates the adapter.
        // Later calls replace its data and re-check everything if select-all was on.
        if (devices.isNotEmpty()) {
            binding.lvScanNearbyBule.blueLayout.visibility = View.VISIBLE
            if (blueDeviceAdapter == null) {
                blueDeviceAdapter = NearByVerticalDeviceAdapter(devices)
                blueDeviceAdapter?.checkStateUpdateListener = (object :
                    NearByVerticalDeviceAdapter.DeviceCheckStateUpdateListener {
                    override fun update() {
                        // Compares the checked count with the size of the devices list captured
                        // when the adapter was created.
                        blueAllCheckedState =
                            blueDeviceAdapter?.getAllCheckDevice() != null && devices.size == blueDeviceAdapter?.getAllCheckDevice()?.size
                        refreshAllCheckedState()
                    }

                    // Rewrites the button label with the count; with 2 checked it reads the label
                    // text followed by (2). With 3 devices and 3 checked, select-all becomes true.
                    override fun getCheckCount() {
                        var checkSize = blueDeviceAdapter?.getAllCheckDevice()?.size ?: 0
                        binding.tvMeshOneClickConnect.text =
                            (getString(R.string.batch_connect_bottom_onekey_connect) + "(" + checkSize) + ")"
                        blueAllCheckedState = devices.size == checkSize
                        refreshAllCheckedState()
                    }
                })
                binding.lvScanNearbyBule.blueDeviceList
                    .adapter = blueDeviceAdapter
            } else {
                blueDeviceAdapter?.setData(devices)
                blueDeviceAdapter?.notifyDataSetChanged()
                if (blueAllCheckedState) {
                    blueDeviceAdapter?.checkAllDevice()
                }
            }
        } else {
            binding.lvScanNearbyBule.blueLayout.visibility = View.GONE
        }
    }

    companion object {
        private const val KEY_DEVICE: String = "device"
        @JvmStatic
        fun launch(
            context: Context,
            devices: List<MultiScanDeviceBean>
        ) {
            val intent = Intent(context, ScanNearByActivity::class.java)
            val bundle = Bundle()
            // The cast requires callers to pass an ArrayList; any other List type throws
            // ClassCastException here.
            bundle.putParcelableArrayList(KEY_DEVICE, devices as ArrayList<MultiScanDeviceBean>)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
