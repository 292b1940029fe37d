/*
 * Shows a bottom-anchored dialog that lists mesh gateways and relays the user's choice to the
 * caller's DialogCallBack. refreshDeviceList builds the adapter once. It wraps callBack so that
 * row events from SwitchDeviceGatewayBinder arrive with this dialog and its tips view attached,
 * and later calls only swap the items. initData hides Cancel and Confirm, so the rows drive the
 * selection. Rx work added through addDisposable is disposed when the window detaches.
 * showPopToast drops a popup below the tips view and hides it after one second using a Timer.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.confignetwork.R
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.module_device.databinding.DialogChooseGatewayBleBinding
import com.mimemex.module_device.databinding.ToastBlack27282bBinding
import com.mimemex.viomidevice.adapter.SwitchDeviceGatewayAdapter
import com.mimemex.viomidevice.binder.SwitchDeviceGateWayInfo
import com.mimemex.viomidevice.binder.SwitchDeviceGatewayBinder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Timer
import java.util.TimerTask

private const val TAG = "SwitchDeviceGatewayDialog"

/**
 * The Activity is used for strings, the screen width in show, and posting the popup dismissal back
 * to the UI thread.
 */
class SwitchDeviceGatewayDialog(
    private val context: Activity,
    private val elementCount: Int,
    private val devCount: Int,
    private val callBack: DialogCallBack,
) : Dialog(
    context,
    R.style.V5_AlertDialog
) {

    private lateinit var binding: DialogChooseGatewayBleBinding
    private var gatewayAdapter: SwitchDeviceGatewayAdapter? = null
    private var compositeDisposable: CompositeDisposable? = null
    var currentGatewayId = -1

    /**
     * Implemented by the caller and also internally in refreshDeviceList, where row events from
     * the binder are forwarded to the caller.
     */
    interface DialogCallBack {
        fun switchGateWay(gateWayId: String, remainDevCount: Int, dialog: SwitchDeviceGatewayDialog?, view: View?)
        fun close()
        fun showPop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = DialogChooseGatewayBleBinding.inflate(layoutInflater)
        // binding is lateinit, so refreshDeviceList must not run before onCreate has assigned it.
        binding = inflate
        setContentView(inflate.root)
        setCanceledOnTouchOutside(false)
        // Clicks are debounced to one per 500 ms; the close icon only dismisses, without calling
        // callBack.close() as tvCancel does.
        ClickUtils.applyGlobalDebouncing(inflate.ivClose, 500) { dismiss() }
        initData()
    }

    private fun initData() {
        binding.tvCancel.setOnClickListener {
            callBack.close()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // Confirm reads the shared SwitchDeviceGateWayInfo.gatewayDid and refuses to proceed
            // with a toast while it is empty.
            if (SwitchDeviceGateWayInfo.gatewayDid.isEmpty()) {
                ToastUtils.showShort(context.getString(R.string.gateway_select_pls_select))
                return@setOnClickListener
            }
            // This path always reports 0 remaining devices and passes tvTipsSecond as the view.
            callBack.switchGateWay(SwitchDeviceGateWayInfo.gatewayDid, 0, this, binding.tvTipsSecond)
            dismiss()
        }
        binding.tvCancel.visibility = View.GONE
        binding.tvConfirm.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the tip's space in the layout.
        binding.tvTipsSecond.visibility = View.INVISIBLE
    }

    var mDialog: SwitchDeviceGatewayDialog? = null
    fun refreshDeviceList(gateways: List<MeshInfo.ResultBean.DeviceMeshConfigsBean>) {
        // An empty list shows a toast and leaves any previously shown items untouched.
        if (gateways.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.gateway_switch_no_gateway))
            return
        }
        // Stored so the wrapped callback can pass this dialog to the caller.
        mDialog = this

        // The layout manager, adapter and binder are registered only on the first non-empty call;
        // later calls just replace the items.
        if (gatewayAdapter == null) {
            binding.rvGateway.layoutManager = LinearLayoutManager(ownerActivity, LinearLayoutManager.VERTICAL, false)
            gatewayAdapter = SwitchDeviceGatewayAdapter()
            gatewayAdapter!!.register(
                MeshInfo.ResultBean.DeviceMeshConfigsBean::class.java,
                SwitchDeviceGatewayBinder(object : DialogCallBack {
                    override fun switchGateWay(gateWayId: String, remainDevCount: Int, dialog: SwitchDeviceGatewayDialog?, view: View?) {
                        // The dialog and view supplied by the binder are ignored and replaced with
                        // mDialog and tvTips.
                        callBack.switchGateWay(gateWayId, remainDevCount, mDialog, binding.tvTips)
                    }

                    override fun close() {
                        dismiss()
                        callBack.close()
                    }

                    override fun showPop() {
                        showPopToast(binding.tvTips, null)
                    }

                })
            )
            binding.rvGateway.adapter = gatewayAdapter
        }
        gatewayAdapter?.setItems(gateways)
        // Rebinds every row, since the new list replaces the old one wholesale.
        gatewayAdapter?.notifyDataSetChanged()

    }

    override fun show() {
        super.show()

        if (window != null) {
            val params = window!!.attributes
            // The window is pinned to the bottom at full screen width, with its height wrapping
            // the content.
            params.gravity = Gravity.BOTTOM or Gravity.CENTER
            params.width = context.resources.displayMetrics.widthPixels
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window!!.attributes = params
        }
    }

    fun addDisposable(disposable: Disposable) {
        // Created lazily; onDetachedFromWindow nulls it, so a later add starts a fresh container.
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable?.let {
            it.dispose()
            compositeDisposable = null
        }

    }

    var pop: PopupWindow? = null
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * A null text keeps the layout's default text; the PopupWindow is built once and reused.
     */
    private fun showPopToast(view: View?, text: String?) {
        val inflate = ToastBlack27282bBinding.inflate(layoutInflater)
        if (text != null) {
            inflate.tvPop.text = text
        }
        if (pop == null) {
            pop = PopupWindow(inflate.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            pop?.isOutsideTouchable = false
            pop?.isFocusable = false
        }
        if (timer == null) timer = Timer()

        if (view != null) {
            pop?.showAsDropDown(view, 0, 2)

            // Hide the pop toast again after one second
            timerTask?.cancel()
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the dismissal is posted to the
                    // UI thread; the timer and task are then cleared so the next call creates new
                    // ones.
                    context.runOnUiThread {
                        pop?.dismiss()
                        cancel()
                        timerTask = null
                        timer?.cancel()
                        timer = null
                    }
                }
            }
            timer?.schedule(timerTask, 1000)
        }
    }
}
