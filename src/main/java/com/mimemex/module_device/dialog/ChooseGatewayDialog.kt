/*
 * Shows a bottom-anchored dialog that lists Zigbee gateways and hands the one the user confirms to
 * the caller's callback. onCreate inflates the layout and calls initData, which fills the
 * RecyclerView through a MultiType adapter with a single row binder. A row tap stores the chosen
 * gateway in the dialog's gateway field and redraws every row so the check mark moves. The confirm
 * button reads that same field. show() resizes the window and records a show event, and confirm
 * records a click event, both tagged with netSource.
 */
package com.mimemex.module_device.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.databinding.DialogChooseGatewayBinding
import com.mimemex.module_device.databinding.ItemChooseGatewayBinding
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ChooseGatewayDialog(
    private val context: Activity,
    private val netSource: Int,
    private val gateWays: List<ZigBeeGateway>,
    private val callback: (gateway: ZigBeeGateway) -> Unit
) : Dialog(context, R.style.V5_AlertDialog) {

    companion object {
        private const val TAG = "ChooseGatewayDialog"
    }

    /**
     * Created in initData, so it stays null until onCreate has run.
     */
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private var items = Items()
    /**
     * Current selection, or null before any row is chosen. The row binder assigns it only for
     * gateways that are online and not processing.
     */
    private var gateway: ZigBeeGateway? = null

    private lateinit var binding: DialogChooseGatewayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseGatewayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Must run after binding is assigned, because initData reads binding.rvGateway.
        initData()

        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            // With no selection the toast is shown and the dialog stays open.
            if (gateway == null) {
                ToastUtils.showLong("请选择在线网关")
            } else {
                // The callback runs before the click statistic is written and before dismiss, so
                // the caller gets the gateway while the dialog is still showing.
                gateway?.let { it1 -> callback.invoke(it1) }
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_selgatewaypop_sure",
                    null,
                    MParams().add("net_source", netSource).json
                )
                dismiss()
            }
        }
    }

    private fun initData() {
        items.addAll(gateWays)
        multiTypeAdapter = MultiTypeAdapter(items)
        // The lambda updates the outer gateway field. notifyDataSetChanged rebinds all rows rather
        // than just two, so the old row's mark is cleared and the new one is set.
        val viewbinder = TargetViewbinder { gateway ->
            this.gateway = gateway
            multiTypeAdapter?.notifyDataSetChanged()
        }
        multiTypeAdapter?.register(ZigBeeGateway::class.java, viewbinder)
        binding.rvGateway.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvGateway.adapter = multiTypeAdapter
    }

    override fun show() {
        super.show()
        // The attributes are set after super.show() so the dialog's window and decor are already
        // set up when they are applied. The width is the full screen width in pixels, for example
        // 1080 on a 1080-pixel-wide display.
        window?.let { window ->
            val attr = window.attributes
            attr?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL //显示的位置
            attr?.width = context.resources.displayMetrics.widthPixels
            attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr?.windowAnimations = R.style.DeviceGalleryDialogStyleV //显示动画
            window.attributes = attr
        }
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_selgatewaypop",
            null,
            MParams().add("net_source", netSource).json
        )
    }

    private inner class TargetViewbinder(val callback: ((ZigBeeGateway) -> Unit)) :
        ItemViewBinder<ZigBeeGateway, TargetViewbinder.Holder>() {

        inner class Holder(val binding: ItemChooseGatewayBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // The status label is always visible and its drawables are removed. Idle rows show
                // an empty string rather than hiding the view.
                binding.configState.visibility = View.VISIBLE
                binding.configState.setCompoundDrawables(null, null, null, null)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
            val binding = ItemChooseGatewayBinding.inflate(inflater, parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, item: ZigBeeGateway) {
            val binding = holder.binding
            // A row is fully opaque only when the gateway is online and not processing. An offline
            // or processing row is drawn at half opacity.
            if (item.isOnline && !item.processing) {
                binding.root.alpha = 1.0f
            } else {
                binding.root.alpha = 0.5f
            }
            VImageLoader.loadImage(
                binding.root.context,
                item.modelImgUrl,
                binding.gatewayPhoto,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            binding.gatewayName.text = item.name
            binding.gatewayInfo.text = if (item.isOnline) {
                context.getString(R.string.online)
            } else {
                context.getString(R.string.offline)
            }

            // Copies the mutable outer property to a local so the null check allows a smart cast.
            // The match uses ZigBeeGateway's equals.
            val gateway = gateway
            if (gateway != null && item == gateway) {
                binding.ivChoose.setImageResource(R.mipmap.common_select_selected)
            } else {
                binding.ivChoose.setImageResource(R.mipmap.common_select_not)
            }

            binding.configState.text = if (item.processing) {
                "升级中"
            } else {
                ""
            }

            // Tapping an offline or processing row only shows a short toast, so gateway can never
            // point to such an item.
            binding.root.setOnClickListener {
                if (item.isOnline) {
                    if (item.processing) {
                        Toast.makeText(context, "设备升级中", Toast.LENGTH_SHORT).show()
                    } else {
                        callback.invoke(item)
                    }
                } else {
                    Toast.makeText(context, "设备已离线", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }
}
