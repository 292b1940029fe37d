/*
 * Binds each nearby WifiInfo to a row showing its SSID, band icons and whether it can be chosen
 * under the isSupport5G flag. Rows with no frequency, or with a non-2.4G frequency when
 * isSupport5G is false, are dimmed to 0.4 alpha, show the reason text and have their root
 * disabled. A debounced tap logs a click statistic, shows the selection tick and, 300 ms later on
 * the main thread, passes the item to callback.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.databinding.ItemNearbyWifiBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import me.drakeet.multitype.ItemViewBinder

/**
 * @Description Nearby WiFi列表适配器
 */
class NearbyWiFiBinder(
    private val isSupport5G: Boolean = false,//本地是否支持5G
    val callback: ((wiFiInfo: WifiInfo) -> Unit)? = null
) :
    ItemViewBinder<WifiInfo, NearbyWiFiBinder.ViewHolder>() {

    inner class ViewHolder(val binding: ItemNearbyWifiBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemNearbyWifiBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: WifiInfo) {
        val binding = holder.binding
        //隐藏选中状态
        binding.ivSelected.visibility = View.GONE
        //name
        binding.tvName.text = item.ssid
        // With no frequency the visibility test below is always false, so the reason text is
        // always shown.
        if (null == item.wiFiFrequency) {
            binding.tvReason.visibility =
                if (null != item.wiFiFrequency && isSupport5G) View.GONE else View.VISIBLE
            binding.tvName.alpha = 0.4f
            binding.root.isEnabled = false
        } else {
            // Example: with isSupport5G false, a 5G-only network lands here and is disabled; a
            // 2.4G network, or any band when isSupport5G is true, takes the enabled branch.
            if (!isSupport5G && !item.wiFiFrequency!!.is24G()) {//不支持5G且是5G
                binding.tvReason.visibility =
                    if (null != item.wiFiFrequency && isSupport5G) View.GONE else View.VISIBLE
                binding.tvName.alpha = 0.4f
                binding.root.isEnabled = false
            } else {
                binding.tvReason.visibility = View.GONE
                binding.tvName.alpha = 1.0f
                binding.root.isEnabled = true
            }
        }
        //24G
        binding.ivWifi24.visibility =
            if (null != item.wiFiFrequency && item.wiFiFrequency!!.is24G()) View.VISIBLE else View.GONE
        // 5G
        binding.ivWifi5.visibility = if ((isSupport5G || null != item.wiFiFrequency && item.wiFiFrequency!!.is24G()) && null != item.wiFiFrequency && item.wiFiFrequency!!.is5G())
            View.VISIBLE else View.GONE
        ClickUtils.applySingleDebouncing(binding.root) {
            StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch_select_nearby")
            binding.ivSelected.visibility = View.VISIBLE
            Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    this.callback?.invoke(item)
                }
        }
    }
}
