/*
 * Tracks sub-devices being added through a ZigBee gateway. beforeInitView has the presenter read
 * the gateway from the intent extras and logs a page-show event. initView then sets the texts,
 * loads the spinner animation and builds the list in initData, which starts presenter.config()
 * only when a gateway was found. From then on the presenter drives the page through fillData,
 * toast and closePage. Back presses and the title's left icon both unsubscribe the presenter and
 * finish. A second screen with the last results is opened through an activity-result launcher,
 * which toggles the presenter's isCanFinish flag.
 */
package com.mimemex.module_device.ui.activity.zigbee

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.mvp.BaseMvpActivity
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.databinding.ActivityDeviceMultiSubNetworkingBinding
import com.mimemex.module_device.databinding.ItemDeviceNofindResetBinding
import com.mimemex.module_device.databinding.ItemMultiDeviceNetworkBinding
import com.mimemex.module_device.presenter.MultiSubDeviceConfigingPresenter
import com.mimemex.module_device.presenter.contract.MultiSubDeviceConfigingContract
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class MultiSubDeviceConfigingActivity :
    BaseMvpActivity<MultiSubDeviceConfigingPresenter>(),
    MultiSubDeviceConfigingContract.MultiSubDeviceConfigingView {

    private lateinit var binding: ActivityDeviceMultiSubNetworkingBinding

    private val items: Items = Items()
    /**
     * Set by the presenter's initExtra callback. While it is null, config() is not started and the
     * title falls back to the default string.
     */
    private var getway: ZigBeeGateway? = null
    private var targetAdapter: MultiTypeAdapter? = null
    private lateinit var rotateAnimation: Animation

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started.
     */
    private var activityForResult: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Any return from LastConfigResultActivity, whatever its result code, sets
                // isCanFinish back to true. This undoes the false set just before launch.
                mPresenter.isCanFinish = true
            }
    }

    override fun getTargetView(): View =
        ActivityDeviceMultiSubNetworkingBinding.inflate(layoutInflater).let {
            binding = it
            it.root
        }


    override fun beforeInitView() {
        super.beforeInitView()

        // The callback stores the gateway parsed from the extras. initView and initData read
        // getway afterwards for the title and for starting config().
        mPresenter.initExtra(mHandler, intent.extras) {
            getway = it
        }

        // Logs the gateway's model, mac and did as the device_list entry of a show event.
        getway?.let {
            val ext: MutableMap<String, Any> = mutableMapOf()
            ext["model"] = it.model
            ext["mac"] = it.mac
            ext["did"] = it.did
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netdevpage_gatewaypage", null, MParams()
                    .add("device_list", MParams.getArray(ext))
                    .json
            )
        }

    }

    override fun initView() {
        tvBaseBarTitle.text =
            getway?.name ?: getString(R.string.device_connecting_nav_title)
        // The title text is set but kept invisible, so it still holds space in the bar.
        tvBaseBarTitle.visibility = View.INVISIBLE

        // The tip starts with the gateway name, or the fallback title, followed by a fixed hint on
        // a new line.
        binding.tvNetworkingTips2.text =
            (getway?.name ?: getString(R.string.device_connecting_nav_title)) +
                    "\n请确保子设备已重置，并保持子设备与网关尽量靠近"

        // This must run before initData, because DeviceViewbinder captures rotateAnimation when it
        // is constructed. Reading the lateinit earlier would throw.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)

        VImageLoader.loadGif(getActivity(), R.mipmap.config_doing, binding.arcView, -1, -1)

        initData()

        initListener()
    }

    private fun initListener() {
        binding.resetMethodLayout.root.setOnClickListener {
            nofind()
        }

        ClickUtils.applyGlobalDebouncing(binding.tvLastResult) {
            // The flag stays false while the result screen is open, until the launcher callback
            // restores it.
            mPresenter.isCanFinish = false
            activityForResult?.launch(Intent(this, LastConfigResultActivity::class.java).apply {
                putExtra("deviceId", getway?.did)
            })
        }

        binding.add.setOnClickListener {
            // random() picks one character of the string, so each added name differs by a single
            // digit.
            val nickname = "123456789".random()
            // Insert before the trailing reset entry, if present
            var index = items.size
            // Example: with items [gateway, gateway, "reset"], index becomes 2 and the new row
            // lands above the reset row. With no trailing String, it is appended at size.
            if (items.size > 0) {
                if (items[items.size - 1] is String) {
                    index = items.size - 1
                }
            }
            val item = ZigBeeGateway().apply {
                did = "1111427351"
                name = "云米AI智能筒射灯${nickname}S"
                mac = "xxxxxxxxxx"
                configStatus = 0
            }
            items.add(index, item)
            targetAdapter?.notifyItemInserted(index)
        }

        binding.sub.setOnClickListener {
            // Removes the first row whatever its type. An empty list is left untouched.
            if (items.size > 0) {
                items.removeAt(0)
                targetAdapter?.notifyItemRemoved(0)
            }
        }
    }

    private fun initData() {

        targetAdapter = MultiTypeAdapter(items)
        // All loading rows share one Animation instance. The click callback is empty, so tapping a
        // device row does nothing.
        targetAdapter?.register(ZigBeeGateway::class.java, DeviceViewbinder(rotateAnimation) {})
        // Any String item is drawn as the reset-method row, and tapping it goes to nofind.
        targetAdapter?.register(String::class.java, ResetViewbinder {
            nofind()
        })

        binding.rvMultiDevice.layoutManager =
            LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rvMultiDevice.adapter = targetAdapter

        if (getway != null) {
            // Configuration starts only when the extras supplied a gateway.
            mPresenter?.config()
        }
    }

    private fun nofind() {
        StatisticsUtils.writeClickStatistics(
            "click_devpub_netdevpage_gatewaypage_resetway",
            null,
            null
        )
        // The click event is logged before leaving for the device search route.
        RouterUtils.navigation("/module_device/activity/device_search")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the default back handling never runs. The page
        // closes through leftIconClick instead.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            leftIconClick(null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun leftIconClick(v: View?) {
        mPresenter?.unSubscribe()
        finish()
    }

    override fun fillData(list: ArrayList<ZigBeeGateway>) {
        // Replaces the whole list with the presenter's gateways. Any String reset row held before
        // is dropped, so the whole data set is refreshed.
        items.clear()
        items.addAll(list)
        targetAdapter?.notifyDataSetChanged()
    }

    override fun closePage() {
        finish()
    }

    override fun toast(msg: String?) {
        // msg.toString() turns a null message into the text "null" rather than failing.
        Toast.makeText(getActivity(), msg.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun getContentViewId(): Int = 0

    private class DeviceViewbinder(
        val rotateAnimation: Animation,
        val callback: (ZigBeeGateway) -> Unit
    ) : ItemViewBinder<ZigBeeGateway, DeviceViewbinder.Holder>() {

        class Holder(binding: ItemMultiDeviceNetworkBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val icon = binding.ivDeviceIcon
            val name = binding.tvDeviceName
            val state = binding.ivLoading
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
            return Holder(ItemMultiDeviceNetworkBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, item: ZigBeeGateway) {
            VImageLoader.loadImage(
                holder.itemView.context,
                item.modelImgUrl,
                holder.icon,
                R.mipmap.device_default,
                R.mipmap.device_default
            )
            holder.name.text = item.name

            // Status 1 shows the selected icon and 2 the fail icon. Both clear the animation,
            // since a recycled holder may still be spinning. Status 0 shows the loading icon and
            // rotates it. Any other value leaves the holder's previous image and animation.
            when (item.configStatus) {
                1 -> {
                    holder.state.clearAnimation()
                    holder.state.setImageResource(R.mipmap.lists_icon_selected)
                }
                2 -> {
                    holder.state.clearAnimation()
                    holder.state.setImageResource(R.mipmap.icon_fail)
                }
                0 -> {
                    holder.state.setImageResource(R.mipmap.icon_loading_small_light)
                    holder.state.startAnimation(rotateAnimation)
                }
            }

            // The listener is rebound on every bind, so a recycled row reports its current item.
            holder.itemView.setOnClickListener { callback(item) }
        }
    }

    private class ResetViewbinder(
        val callback: (String) -> Unit
    ) : ItemViewBinder<String, ResetViewbinder.Holder>() {

        class Holder(binding: ItemDeviceNofindResetBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
            return Holder(ItemDeviceNofindResetBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, item: String) {
            // The row carries no data of its own. The bound String is only passed on to the
            // callback.
            holder.itemView.setOnClickListener { callback(item) }
        }
    }
}
