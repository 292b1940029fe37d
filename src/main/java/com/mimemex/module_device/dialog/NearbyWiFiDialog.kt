/*
 * Shows a bottom sheet that lists nearby Wi-Fi networks, grouped by SSID, from the phone's latest
 * Wi-Fi scan results, and passes the network the user picks to `callback`. `show()` styles the
 * window and calls `refreshView()`. That method either shows a tip when Wi-Fi is off or there are
 * no results, or hands the results to `updateData()`. `updateData()` merges and sorts them in an
 * Rx chain, and `updateAdapter()` pushes the result into the shared `wiFiList`. `dismiss()`
 * disposes the subscription held in `disposable`, so a pending build does not reach the adapter
 * after the dialog closes.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.baselib.util.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.NearbyWiFiBinder
import com.mimemex.module_device.data.entity.WiFiFrequency
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.data.enums.NearbyWiFiType
import com.mimemex.module_device.databinding.DialogNearbyWifiBinding
import com.mimemex.module_device.util.ScanResultUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

class NearbyWiFiDialog(

    context: Context,
    val isSupport5G: Boolean = false,
    val callback: ((wifiInfo: WifiInfo) -> Unit)?
) : Dialog(context) {

    /**
     * Inflated in `onCreate`, which `Dialog.show()` triggers on the first show, so `refreshView()`
     * must only run after `super.show()`.
     */
    private lateinit var binding: DialogNearbyWifiBinding

    /**
     * The same list instance backs the adapter, so it is refilled in place rather than replaced.
     */
    private val wiFiList = mutableListOf<WifiInfo>()
    private var adapter: MultiTypeAdapter? = null

    /**
     * Overwritten on every refresh and read only for the statistics event.
     */
    private var nearbyType: NearbyWiFiType = NearbyWiFiType.SHOW_NEARBY_WIFI
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNearbyWifiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()
    }

    private fun initListener() {
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }
    }

    /**
     * Reads the last scan results that `WifiManager` holds and does not start a new scan. The
     * three outcomes map to the `NEARBY_NO_WIFI`, `SHOW_NEARBY_WIFI` and `OPEN_WIFI` types.
     */
    fun refreshView() {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiEnabled = NetworkUtils.getWifiEnabled()
        var type: NearbyWiFiType
        if (wifiEnabled) {
            val scanResults = wifiManager.scanResults
            if (scanResults.isNullOrEmpty()) {
                showWifiList(false)

                val tip = context.getString(R.string.no_wifi_found_nearby)
                showWiFiTip(tip)
                type = NearbyWiFiType.NEARBY_NO_WIFI
            } else {
                showWifiList(true)
                type = NearbyWiFiType.SHOW_NEARBY_WIFI
                updateData(scanResults)
            }
        } else {
            showWifiList(false)
            val tip = context.getString(R.string.check_phone_wifi_turned_on)
            showWiFiTip(tip)
            type = NearbyWiFiType.OPEN_WIFI
        }

        nearbyType = type

        StatisticsUtil2.writeShowStatistics(
            "show_devpub_autonetpage_batch_select_nearby",
            MParams().add(
                "source",
                nearbyType.type
            )
                .json
        )
    }

    private fun showWifiList(show: Boolean) {
        if (show) {
            binding.rvList.visibility = View.VISIBLE
            binding.clOpen.visibility = View.GONE
        } else {
            binding.rvList.visibility = View.GONE
            binding.clOpen.visibility = View.VISIBLE
        }
    }

    private fun showWiFiTip(tip: String) {
        binding.rvList.visibility = View.GONE
        binding.clOpen.visibility = View.VISIBLE
        binding.tvContent.text = tip
    }

    /**
     * Results with an empty SSID are skipped. A repeated SSID is merged into its first entry
     * instead of being added again.
     */
    private fun updateData(scanResults: MutableList<ScanResult>) {
        Observable.just(scanResults)
            .doOnSubscribe { disposable = it }
            .flatMap {
                val wifiInfos = mutableListOf<WifiInfo>()
                scanResults?.takeIf { it.isNotEmpty() }?.forEach { scan ->
                    if (TextUtils.isEmpty(scan.SSID)) {
                        return@forEach
                    }

                    // 先查看wiFiInfos中是否有相同的SSID（相同的SSID可能是2.4GHz频率和5.8GHz频率）
                    if (wifiInfos.isNotEmpty()) {
                        // `return@forEach` leaves the outer per-scan lambda, so a matched SSID
                        // moves on to the next scan result without creating a new entry.
                        wifiInfos.onEach { wifiInfo ->
                            if (wifiInfo.ssid == scan.SSID) {
                                // 更新该wifiInfo的频率，并按需增加本次的scan信息
                                wifiInfo.wiFiFrequency.frequency = scan.frequency

                                // The merged entry's frequency is overwritten by each later match,
                                // so the band used for sorting is that of the last result seen for
                                // that SSID.
                                val is5G = ScanResultUtils.is5G(scan.frequency)
                                // A 5 GHz access point contributes an extra only when
                                // `isSupport5G` is true. An SSID seen only on 5 GHz still gets an
                                // entry, with an empty extras set.
                                if (isSupport5G || !is5G) {
                                    val scanExtra = buildWiFiExtra(scan)
                                    wifiInfo.wiFiExtras.add(scanExtra)
                                }

                                return@forEach
                            }
                        }
                    }

                    val wifiInfo = buildWifiInfoFromScanResult(scan)
                    wifiInfos.add(wifiInfo)

                }

                // 2.4GHz排在前面，其次是5GHz
                wifiInfos.sortWith { o1, o2 ->
                    if (o1?.wiFiFrequency?.is24G() == true) {
                        if (o2?.wiFiFrequency?.is24G() == true) 0 else -1
                    } else if (o2?.wiFiFrequency?.is24G() == true) {
                        1
                    } else if (o1?.wiFiFrequency?.is5G() == true) {
                        if (o2?.wiFiFrequency?.is5G() == true) 0 else -1
                    } else if (o2?.wiFiFrequency?.is5G() == true) {
                        1
                    } else {
                        0
                    }
                }
                Observable.just(wifiInfos)
            }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({
                updateAdapter(it)
            }, {
                VAppLog.w(TAG, "build wifiInfo error, " + it.message)
            })
    }

    /**
     * Builds one entry per new SSID. It records the first result's frequency and adds an extra
     * only under the same 5 GHz rule as the merge path.
     */
    internal fun buildWifiInfoFromScanResult(
        scanResult: ScanResult
    ): WifiInfo {
        val is5G = ScanResultUtils.is5G(scanResult.frequency)
        val wiFiFrequency = WiFiFrequency().apply {
            frequency = scanResult.frequency
        }

        // `LinkedHashSet` keeps insertion order and drops an extra equal to one already present.
        val wiFiExtras = LinkedHashSet<WiFiExtraInfo>()
        if (isSupport5G || !is5G) {
            val wiFiExtra = buildWiFiExtra(scanResult)
            wiFiExtras.add(wiFiExtra)
        }


        return WifiInfo(
            ssid = scanResult.SSID,
            wiFiFrequency = wiFiFrequency,
            wiFiExtras = wiFiExtras
        )
    }

    /**
     * The channel is derived from the frequency. `rssi` is the scan level, which Android reports
     * in dBm.
     */
    internal fun buildWiFiExtra(scanResult: ScanResult): WiFiExtraInfo {
        val bssid = scanResult.BSSID
        val channel = ScanResultUtils.getChannelByFrequency(scanResult.frequency)
        val level = scanResult.level

        return WiFiExtraInfo(
            bssid = bssid,
            chan = channel,
            rssi = level
        )
    }

    /**
     * The adapter is created and registered only once, on the first result. Later calls just
     * refill `wiFiList` and redraw all rows. A null list clears the rows.
     */
    private fun updateAdapter(wifiList: MutableList<WifiInfo>?) {
        if (adapter == null) {
            adapter = MultiTypeAdapter(this.wiFiList)
            adapter?.register(
                WifiInfo::class.java, NearbyWiFiBinder(
                    isSupport5G
                ) {
                    // Item clicks from the binder are forwarded to `callback`, if one was given.
                    callback?.invoke(it)
                }
            )

            binding.rvList.adapter = adapter
        }

        this.wiFiList.clear()
        this.wiFiList.addAll(wifiList ?: mutableListOf())
        adapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")

        // Attributes are set after `super.show()`, once the window exists. The sheet is pinned to
        // the bottom at full screen width.
        if (window != null) {
            val param = window?.attributes
            param?.gravity = Gravity.BOTTOM
            param?.width = context.resources.displayMetrics.widthPixels
            param?.windowAnimations = R.style.CommonDialogStyle
            window?.attributes = param
            window?.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.dialog_bg_corner_top_white
                )
            )
        }

        // Every show re-reads the scan results, so reopening the dialog reflects the Wi-Fi state
        // at that moment.
        refreshView()
    }

    override fun dismiss() {
        disposable?.disposeSafely()
        super.dismiss()
    }

    companion object {
        /**
         * Takes the companion object's class name, which ends in `$Companion`.
         */
        private val TAG: String = NearbyWiFiDialog.Companion::class.java.name
    }
}
