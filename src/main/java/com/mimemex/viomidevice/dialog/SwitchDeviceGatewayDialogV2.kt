/*
 * Shows a bottom-anchored dialog that loads BLE mesh gateways from ConfigNetWorkService, lists
 * them in a RecyclerView and hands the chosen gateway to a DialogCallBack. initData wires the
 * buttons and starts the request. Its result, or an empty list on null or error, goes to
 * refreshDeviceList, which builds the adapter once and then swaps its items. The selected gateway
 * id lives in the shared SwitchDeviceGateWayInfoV2.gatewayDid, which a successful load resets.
 * Subscriptions are disposed when the window detaches, and a PopupWindow tip is hidden by a
 * one-second Timer.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.confignetwork.R
import com.mimemex.module_device.data.entity.MeshInfoV2
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.DialogChooseGatewayBleBinding
import com.mimemex.module_device.databinding.ToastBlack27282bBinding
import com.mimemex.viomidevice.adapter.SwitchDeviceGatewayAdapterV2
import com.mimemex.viomidevice.binder.SwitchDeviceGateWayInfoV2
import com.mimemex.viomidevice.binder.SwitchDeviceGatewayBinderV2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

private const val TAG = "SwitchDeviceGatewayDialog"

/**
 * The context must be an Activity because the popup countdown posts its dismissal through
 * runOnUiThread.
 */
class SwitchDeviceGatewayDialogV2 constructor(
    private val context: Activity,
    private val elementCount: Int,
    private val devCount: Int,
    private val callBack: DialogCallBack
) : Dialog(context, R.style.V5_AlertDialog) {
    private var compositeDisposable: CompositeDisposable? = null
    private lateinit var binding: DialogChooseGatewayBleBinding
    private var gatewayAdapter: SwitchDeviceGatewayAdapterV2? = null
    var currentGatewayId = -1
    /**
     * Set to this just before the adapter is built, so the row callback always passes this dialog
     * on to the caller.
     */
    var mDialog: SwitchDeviceGatewayDialogV2? = null
    /**
     * Timer, task and popup are shared state for showPopToast; the task nulls the timer and task
     * once it fires.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var pop: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseGatewayBleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Outside taps do not close the dialog, so it is closed only through the close icon or the
        // callbacks.
        setCanceledOnTouchOutside(false)
        // Repeated taps on the close icon within 500 ms are ignored.
        ClickUtils.applyGlobalDebouncing(binding.ivClose, 500L) {
            dismiss()
        }
        initData()
    }

    private fun initData() {
        binding.tvCancel.setOnClickListener {
            callBack.close()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // An empty id shows a toast and keeps the dialog open.
            if (SwitchDeviceGateWayInfoV2.gatewayDid.isEmpty()) {
                ToastUtils.showShort(context.getString(R.string.gateway_select_pls_select))
                return@setOnClickListener
            }
            // Confirm always reports 0 remaining devices and passes this dialog and the second tip
            // view, then dismisses.
            callBack.switchGateWay(
                SwitchDeviceGateWayInfoV2.gatewayDid, 0, this, binding.tvTipsSecond
            )
            dismiss()
        }
        // Both buttons start hidden; INVISIBLE keeps the second tip's space in the layout while
        // not drawing it.
        binding.tvCancel.visibility = View.GONE
        binding.tvConfirm.visibility = View.GONE
        binding.tvTipsSecond.visibility = View.INVISIBLE
        val disposable = ConfigNetWorkService.getBleMeshGateways(0, 0).subscribe({
            VAppLog.i(TAG, "getBleMeshGateways size: ${it?.result?.size}")
            if (it != null && it.result != null) {
                SwitchDeviceGateWayInfoV2.meshInfoList = it.result
                // The selection is cleared on each successful load, so an id left over from an
                // earlier list cannot be confirmed.
                SwitchDeviceGateWayInfoV2.gatewayDid = ""
                refreshDeviceList(it.result!!)
            } else {
                refreshDeviceList(ArrayList())
            }
        }, {
            VAppLog.d(TAG, it.message)
            it.printStackTrace()
            // On error, the empty list leads to the no-gateway toast, same as a null response.
            refreshDeviceList(ArrayList())
        })
        addDisposable(disposable)
    }

    /**
     * An empty list only shows a toast and leaves any rows already shown in place.
     */
    fun refreshDeviceList(gateways: List<MeshInfoV2.ResultBean>) {
        if (gateways.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.gateway_switch_no_gateway))
        } else {
            mDialog = this
            // The adapter and binder are created on the first non-empty list only; later calls
            // just replace the items.
            if (gatewayAdapter == null) {
                binding.rvGateway.layoutManager = LinearLayoutManager(
                    ownerActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                gatewayAdapter = SwitchDeviceGatewayAdapterV2()
                gatewayAdapter!!.register(
                    MeshInfoV2.ResultBean::class.java,
                    SwitchDeviceGatewayBinderV2(object : DialogCallBack {
                        override fun close() {
                            dismiss()
                            callBack.close()
                        }

                        override fun showPop() {
                            showPopToast(binding.tvTips, null)
                        }

                        // The dialog and view passed in are ignored; mDialog and tvTips are
                        // forwarded instead.
                        override fun switchGateWay(
                            gateWayId: String,
                            remainDevCount: Int,
                            dialog: SwitchDeviceGatewayDialogV2?,
                            view: View?
                        ) {
                            callBack.switchGateWay(
                                gateWayId, remainDevCount, mDialog, binding.tvTips
                            )
                        }

                    })
                )
                binding.rvGateway.adapter = gatewayAdapter
            }
            gatewayAdapter?.setItems(gateways)
            // Every row is rebound, since the whole list may have changed.
            gatewayAdapter?.notifyDataSetChanged()
        }
    }

    override fun show() {
        super.show()
        // Window attributes are set after super.show, giving a full-screen-width, content-height
        // sheet at the bottom.
        if (window != null) {
            val layoutParams = window!!.attributes
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams.width = context.resources.displayMetrics.widthPixels
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window!!.attributes = layoutParams
        }
    }

    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * Disposing here stops a late response from touching the binding of a dialog already closed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
    }

    private fun showPopToast(view: View?, tips: String?) {
        val popBinding = ToastBlack27282bBinding.inflate(layoutInflater)
        if (tips != null) {
            popBinding.tvPop.text = tips
        }
        // The popup is built only on the first call and keeps that first content view afterward.
        if (pop == null) {
            pop = PopupWindow(
                popBinding.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            pop?.isOutsideTouchable = false
            pop?.isFocusable = false
        }
        if (timer == null) {
            timer = Timer()
        }
        // With a null view nothing is shown, though a Timer may still be created.
        if (view != null) {
            pop?.showAsDropDown(view, 0, 2)
            //倒计时 dismiss
            if (timerTask != null) {
                // Cancelling the earlier task restarts the countdown: shown at 0 s and again at
                // 0.6 s, the popup hides at about 1.6 s.
                timerTask!!.cancel()
            }
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer thread, so the popup is dismissed on the UI
                    // thread.
                    context.runOnUiThread {
                        pop?.dismiss()
                        this.cancel()
                        timerTask = null
                        // A cancelled Timer cannot schedule again, so it is dropped and the next
                        // call creates a new one.
                        timer?.cancel()
                        timer = null
                    }
                }
            }
            timer?.schedule(timerTask, 1000)
        }
    }

    interface DialogCallBack {
        fun close()
        fun showPop()
        fun switchGateWay(
            gateWayId: String,
            remainDevCount: Int,
            dialog: SwitchDeviceGatewayDialogV2?,
            view: View?
        )
    }
}
