/*
 * A bottom dialog lists devices that are waiting to be added and lets the user add one device or
 * ignore them all. onCreate wires the cancel and ignore buttons and the RecyclerView, and show
 * restyles the window once the base show has run. addDeviceInfos replaces the shared deviceInfos
 * list and installs a new adapter over it. Call it after onCreate has run, which happens on the
 * first show(); before that deviceList is null and no adapter is attached. The ignore request is
 * held in a CompositeDisposable that is cleared when the window detaches.
 */
package com.mimemex.confignetwork.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.lanvirel.service.connection.bluetooth.XMStringUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.util.ConnectDeviceUtil
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.data.entity.DeviceToAddInfo
import com.mimemex.module_device.data.http.ConfigNetWorkService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONArray

class DeviceWaitForAddDialog(context: Context) : Dialog(context) {

    /**
     * Assigned in onCreate; null until then, so showDeviceList quietly skips the adapter.
     */
    private var deviceList : RecyclerView? = null
    /**
     * Created lazily by addDisposable; clear() rather than dispose() on detach keeps it usable if
     * the dialog is shown again.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * The same list instance is handed to each adapter, so it is refilled in place rather than
     * reassigned.
     */
    private val deviceInfos : ArrayList<DeviceToAddInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_device_waitfor_add)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener{
            dismiss()
        }

        // Read once at creation; the ignore click sends this value even if the current family
        // changes while the dialog is open.
        val familyId = DeviceCentre.getInstance().familyManager.currentFamily.familyId
        deviceList = findViewById<RecyclerView>(R.id.rv_device_list)
        deviceList?.layoutManager = LinearLayoutManager(context)
        deviceList?.isNestedScrollingEnabled = false

        findViewById<TextView>(R.id.tv_ignore)?.setOnClickListener {
            // Success and failure both dismiss the dialog; they differ only in the toast text and
            // the error log.
            val disposable = ConfigNetWorkService.deviceToAddIgnore(familyId.toString())
                .subscribe({
                    dismiss()
                    Toast.makeText(context, "忽略成功", Toast.LENGTH_LONG).show()
                }, { throwable ->
                    dismiss()
                    throwable.printStackTrace()
                    Toast.makeText(context, "忽略失败，请重试", Toast.LENGTH_LONG).show()
                    VAppLog.e("DeviceWaitForAddDialog", throwable.message)

                })
            // Tracked so a request still pending when the window detaches is cleared.
            addDisposable(disposable)
        }
    }

    override fun show() {
        // Attributes are applied after super.show(), because the first show is what runs onCreate
        // and builds the window content.
        super.show()

        if (window != null) {
            val params = window?.attributes
            // Bottom edge, centred horizontally, full screen width in pixels and height wrapping
            // the list.
            params?.gravity = Gravity.BOTTOM or Gravity.CENTER
            params?.width = context.resources.displayMetrics.widthPixels
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window?.attributes = params
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.bg_replace_device_dialog)
            window?.setBackgroundDrawable(drawable)
        }
    }

    fun addDeviceInfos(addInfos: List<DeviceToAddInfo>) {
        // Replaces rather than appends; an empty argument shows an empty list.
        deviceInfos.clear()
        deviceInfos.addAll(addInfos)

        // A fresh adapter is built on every call instead of notifying the old one.
        showDeviceList()
    }

    private fun showDeviceList() {
        val deviceAdapter : BaseRecyclerViewAdapter<DeviceToAddInfo> =
            object : BaseRecyclerViewAdapter<DeviceToAddInfo>(deviceInfos) {
                override fun bindLayoutId(position: Int): Int {
                    // Every position uses the same row layout.
                    return R.layout.item_device_info
                }

                override fun initView(deviceInfo: DeviceToAddInfo?, holder: BaseViewHolderImpl?) {
                    holder?.setText(R.id.tv_device_name,deviceInfo?.name)
                        ?.setText(R.id.tv_wait_add, String.format(XMStringUtils.getString(context, R.string.text_wait_to_add),deviceInfo?.deviceCount))
                    if (holder != null) {
                        // The default device image shows while loading and when the load fails.
                        Glide.with(context).load(deviceInfo?.imgUrl)
                            .apply(RequestOptions().error(R.mipmap.device_default).placeholder(R.mipmap.device_default))
                            .into(holder.findViewById<ImageView>(R.id.iv_device_img))
                    }

                    // Configuration starts only when the row has data and a top activity exists,
                    // but the dialog is dismissed in every case.
                    holder?.findViewById<TextView>(R.id.to_add)?.setOnClickListener {
                        if (deviceInfo != null) {
                            val topActivity = ActivityUtils.getTopActivity()
                            if (topActivity != null) {
                                // The statistic payload puts an array holding one entry built from
                                // the model under "model_mac_did".
                                val deviceArray = JSONArray()
                                val deviceModel = MParams().add("model", deviceInfo.model).json
                                deviceArray.put(deviceModel)
                                StatisticsUtils.writeClickStatistics(
                                    "click_devmod_homepage_addguidedevpage_dev",
                                    null,
                                    MParams().add("model_mac_did", deviceArray).json
                                )

                                // The model is passed with the literal 2 as the third argument.
                                ConnectDeviceUtil.configDevice(topActivity,deviceInfo.model,2)
                            }
                        }
                        dismiss()
                    }

                    // Both branches set visibility because row views are recycled; without the
                    // GONE branch a reused row could keep another device's bubble.
                    if(deviceInfo != null && deviceInfo?.newTag == 1){
                        holder?.findViewById<TextView>(R.id.new_bubble)?.visibility = View.VISIBLE
                    } else {
                        holder?.findViewById<TextView>(R.id.new_bubble)?.visibility = View.GONE
                    }

                }
        }

        deviceList?.adapter = deviceAdapter

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCompositeDisposable?.clear()
    }

    /**
     * Lazily creates the container, so a disposable added after a detach-time clear() is still
     * tracked.
     */
    private fun addDisposable(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }
}
