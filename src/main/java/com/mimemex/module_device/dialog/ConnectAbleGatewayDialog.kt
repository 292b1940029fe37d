/*
 * Shows a bottom dialog listing ZigBee gateways that ConfigNetWorkService returns for the given
 * model name, and tapping a row starts device configuration for that gateway's model, records a
 * click statistic and dismisses. onCreate inflates the binding and calls initData, which wires the
 * adapter and row binder before getRecommend fills the list. Request subscriptions are collected
 * in a CompositeDisposable, which is disposed when the window detaches; the same detach also
 * finishes DeviceAddResetActivity.
 */
package com.mimemex.module_device.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ZigBeeConnectAbleGateway
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.DialogConnectAbleGatewayBinding
import com.mimemex.module_device.databinding.ItemConnectAbleGatewayBinding
import com.mimemex.module_device.ui.activity.DeviceAddResetActivity
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 *<p>
 *智能网关推荐列表
 *</p>
 */
class ConnectAbleGatewayDialog(private val context: Activity,private val netSource: Int, private val modelName: String) :
    Dialog(context, R.style.V5_AlertDialog) {
    private lateinit var binding: DialogConnectAbleGatewayBinding
    /**
     * Created on demand by addDisposable and set back to null after disposal, so a later add
     * builds a fresh container.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var multiTypeAdapter:MultiTypeAdapter?= null
    /** 列表items */
    private var items = Items()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogConnectAbleGatewayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        initData()
    }

    private fun initData() {
        multiTypeAdapter = MultiTypeAdapter(items)
        // Dismissing removes the dialog window, which leads to onDetachedFromWindow, so a tap also
        // disposes requests and finishes DeviceAddResetActivity.
        val viewbinder = ConnectAbleGatewayRecommViewbinder {
            ConnectDeviceUtils.configDevice(context, it.model, 1)
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_notgatewaypop_sel", null, MParams().add("net_source",netSource).getJson())
            dismiss()
        }
        multiTypeAdapter?.register(ZigBeeConnectAbleGateway::class.java, viewbinder)
        binding.rvGateway.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvGateway.adapter = multiTypeAdapter

        // Called only after the adapter is attached, so a response can be drawn straight away.
        getRecommend()
    }

    private fun getRecommend() {
        val user = MimemexUserManager.getUser(context)
        // Without a logged-in user no request is made, and the list stays empty.
        if (user != null) {
            val disposable = ConfigNetWorkService.getZigBeeConnectAbleGateway(user.access_token, modelName).subscribe({
                // A null or empty result is only logged, so items keep whatever they held and the
                // list and tip views are not made visible.
                if(it.isNullOrEmpty()) {
                    VAppLog.d(TAG, "model:$modelName 对应的推荐的网关为空")
                    return@subscribe
                }
                // Clearing before adding replaces any earlier result instead of appending
                // duplicates, and notifyDataSetChanged then redraws every row.
                items.clear()
                items.addAll(it)
                binding.rvGateway.visibility = View.VISIBLE
                binding.tvTip.visibility = View.VISIBLE
                multiTypeAdapter?.notifyDataSetChanged()
            },{
                VAppLog.d(TAG, it.message)
                it.printStackTrace()
            })
            // Registering the subscription lets onDetachedFromWindow cancel a pending request.
            addDisposable(disposable)
        }
    }


    override fun show() {
        super.show()
        // Attributes are applied after super.show() so the window exists; for example, on a screen
        // 1080 pixels wide the dialog is 1080 pixels wide, sits at the bottom and wraps its
        // height.
        if(window!=null){
            val params: WindowManager.LayoutParams = window!!.attributes
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            //设置dialog显示的位置
            params.width = context.getResources().getDisplayMetrics().widthPixels
            //设置dialog的宽度为当前手机屏幕的宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //设置dialog的高度为自适应
            params.windowAnimations = R.style.DeviceGalleryDialogStyleV //设置Dialog的进入退出动画
            window!!.attributes = params
        }
        // Logged on every call to show, so showing the dialog twice records two events.
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_notgatewaypop", null, MParams().add("net_source",netSource).getJson())
    }

    /** 把 rxjava disposable add 入管理类 */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing stops a late response from updating views after the window is gone.
        compositeDisposable?.let {
            it.dispose();
            compositeDisposable = null
        }

        ActivityUtils.finishActivity(DeviceAddResetActivity::class.java)

    }

    companion object{
        private const val TAG = "ConnectAbleGatewayDialog"
    }


    /**
     * Each row loads the gateway image, with device_default both as the placeholder and on
     * failure, and shows the name, and a click hands that row's own entity to the callback.
     */
    class ConnectAbleGatewayRecommViewbinder(val callback: (entity: ZigBeeConnectAbleGateway) -> Unit) : ItemViewBinder<ZigBeeConnectAbleGateway, ConnectAbleGatewayRecommViewbinder.Holder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
            val binding = ItemConnectAbleGatewayBinding.inflate(inflater, parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, item: ZigBeeConnectAbleGateway) {
            VImageLoader.loadImage(holder.itemView.context, item.url, holder.icon, R.mipmap.device_default, R.mipmap.device_default)
            holder.name.text = item.name

            holder.itemView.setOnClickListener {
                callback.invoke(item)
            }
        }

        class Holder(binding: ItemConnectAbleGatewayBinding) : RecyclerView.ViewHolder(binding.root) {

            val icon: ImageView = binding.gatewayPhoto
            val name: TextView = binding.gatewayName

        }
    }
}
