/*
 * Shows scanned nearby devices in a grid at the bottom of the screen, lets the user tick some, and
 * hands the ticked ones to confirmAction. onCreate inflates the binding, then initView wires up
 * the list, buttons and cancel listener before initData fills itemList from the constructor's
 * devices. The dialog and the adapter share itemList. The button count and the confirm list are
 * both read from its isChecked flags, and refreshData adds to it. Close, rescan and confirm all
 * call cancel, so each of them ends in redoAction through the cancel listener.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.widget.phone.devicelist.dialog.GridSpaceItemDecoration
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.NearByDeviceAdapter
import com.mimemex.module_device.data.entity.MultiScanDeviceBean
import com.mimemex.module_device.databinding.DialogNearbyDeviceBinding
import com.mimemex.module_device.util.RotateAnimationUtils

class NearByDeviceDialog(
    context: Context,
    val devices: List<ScanCommonDevice>,
    val redoAction: (() -> Unit)?,
    val confirmAction: ((List<ScanCommonDevice>) -> Unit)?
) : Dialog(context) {

    companion object {
        private const val TAG = "NearByDeviceDialog"
    }

    private lateinit var binding: DialogNearbyDeviceBinding
    /**
     * Passed to the adapter in initView. initData and refreshData add to this same list and then
     * notify the adapter.
     */
    private var itemList: MutableList<MultiScanDeviceBean> = mutableListOf()
    private lateinit var nearByDeviceAdapter: NearByDeviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNearbyDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initView()
        initData()
    }


    private fun initView() {
        binding.ivScanning.startAnimation(RotateAnimationUtils.getRotateAnimation(false))
        binding.rvDevices.apply {
            this.setMaxHeight(DisplayUtils.dp2px(context, 556f))
            // 18 / 2f gives 9dp, used for both spacing arguments.
            val itemSpace = DisplayUtils.dp2px(context, 18 / 2f)
            this.addItemDecoration(GridSpaceItemDecoration(2, itemSpace, itemSpace))
            // One column is only a starting value. initData replaces this layout manager with one
            // or two columns once the device count is known.
            layoutManager = GridLayoutManager(context, 1)
            nearByDeviceAdapter = NearByDeviceAdapter(itemList)
            nearByDeviceAdapter.itemSelectedListener = (object :
                NearByDeviceAdapter.ItemSelectedListener {
                override fun onSelect(view: View, position: Int) {
                    // Counts across the whole list on every selection change, rather than tracking
                    // the difference.
                    val selectedDeviceSize = itemList.filter { it.isChecked }.size
                    updateConfigView(selectedDeviceSize)
                }

            })
            adapter = nearByDeviceAdapter

            val horizontalSpace = DisplayUtils.dp2px(context, 8 * 2f)
            val layoutParams = this.layoutParams
            // Margins of 16dp (8 * 2f) are set only when the parent supplies LinearLayout params.
            // Any other parent leaves the margins unchanged.
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.marginStart = horizontalSpace
                layoutParams.marginEnd = horizontalSpace
                this.layoutParams = layoutParams
            }
        }

        ClickUtils.applySingleDebouncing(binding.ivClose, 500) {
            cancel()
        }

        ClickUtils.applySingleDebouncing(binding.tvResearch, 500) {
            cancel()
            StatisticsUtil2.writeClickStatistics("click_devpub_resetdevpage_ble_continue")
        }

        ClickUtils.applySingleDebouncing(binding.tvGotoConfig, 500) {
            // mapNotNull drops beans whose device is null, so this list can be shorter than the
            // count shown on the button.
            val selectedDevices = itemList.filter { it.isChecked }.mapNotNull { it.device }
            // confirmAction runs before cancel. The cancel listener's redoAction therefore fires
            // after it.
            confirmAction?.invoke(selectedDevices)
            cancel()
        }

        setOnCancelListener {
            VAppLog.d(TAG, "onCancel")
            redoAction?.invoke()
        }
    }

    private fun initData() {
        // With exactly one device, the grid has one column and the button starts at count 1. Any
        // other size, including an empty list, gets two columns and a disabled button at 0.
        val isSingleScanResult = devices.size == 1
        devices.forEach { device ->
            itemList.add(MultiScanDeviceBean(isSingleScanResult, device))
        }
        binding.rvDevices.apply {
            layoutManager = GridLayoutManager(context, if (isSingleScanResult) 1 else 2)
            adapter?.notifyDataSetChanged()
        }
        updateConfigView(if (isSingleScanResult) 1 else 0)
    }

    /**
     * For example, 0 gives a disabled button with grey background and faded text. 3 gives an
     * enabled button with the count 3 formatted into its text.
     */
    private fun updateConfigView(selectedDeviceSize: Int) {
        binding.tvGotoConfig.apply {
            text = String.format(context.getString(R.string.goto_connect_count), selectedDeviceSize)
            if (selectedDeviceSize > 0) {
                isEnabled = true
                setBackgroundResource(R.drawable.shape_corner8_00bbbf)
                setTextColor(context.getColor(R.color.white))
            } else {
                isEnabled = false
                setBackgroundResource(R.drawable.shape_corner8_ccd0d9)
                setTextColor(context.getColor(R.color.black_30_transparent))
            }
        }
    }

    /**
     * Needs onCreate to have run, because binding and the adapter are lateinit. Each incoming
     * device is compared by mac against itemList as it grows, so devices already listed and
     * repeats within the same call are skipped. A null mac matches an item whose device or mac is
     * null. New items are added with a false flag.
     */
    fun refreshData(devices: List<ScanCommonDevice>) {
        for (data in devices) {
            var isExisted = false
            for (item in itemList) {
                if (data.mac == item.device?.mac) {
                    isExisted = true
                }
            }
            if (isExisted) {
                continue
            }
            itemList.add(MultiScanDeviceBean(false, data))
        }
        binding.rvDevices.apply {
            // Going from one item to two switches the grid to two columns.
            layoutManager = GridLayoutManager(context, if (itemList.size == 1) 1 else 2)
        }
        nearByDeviceAdapter.notifyDataSetChanged()
    }

    /**
     * Attributes are changed after super.show so the window has been created. The dialog sits at
     * the bottom and spans the full display width.
     */
    override fun show() {
        super.show()
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = context.resources.displayMetrics.widthPixels
            windowAnimations = R.style.CommonDialogStyle
            window!!.attributes = this
            window!!.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.bg_nearby_device_dialog
                )
            )

        }
    }

    /**
     * Stops the rotation started on ivScanning in initView.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.ivScanning.clearAnimation()
    }
}
