/*
 * Abstract base for the Wi-Fi step of each connection flow; a subclass supplies only next().
 * initView reads the intent through initExtra, wires the progress bar, buttons and saved-network
 * list, then initData loads the family's saved networks. The current-network, typed and
 * confirmed-password paths end in next, with the choice stored in ViotSDK's wifiInfo first; saved
 * and nearby picks go through onFamilyWifiSelected, and passwords are looked up through PwdHandle.
 */
package com.mimemex.module_device.ui.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.utils.VLog
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.NearbyWiFiBinder
import com.mimemex.module_device.data.entity.WifiInfo
import com.mimemex.module_device.data.enums.EditWiFiPwdType
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.ActivityConnectBleWifiInputBinding
import com.mimemex.module_device.dialog.EditWifiPwdDialog
import com.mimemex.module_device.dialog.InputWifiDialog
import com.mimemex.module_device.dialog.NearbyWiFiDialog
import com.mimemex.module_device.manager.PwdHandle
import libs.espressif.net.NetUtil
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

/**
 * Wi-Fi input page shared by the device connection flows: the user picks the network the device
 * should join (the phone's current one, one of the family's saved networks, a nearby one or one
 * typed in), gives its password when none is saved, and next() hands the network to the flow.
 *
 * Extras: "net_source", "source_type", "support_5g", "curProgress" and "progressMax".
 */
abstract class ConnectBaseInputActivity : BaseTitleBarActivity() {

    /**
     * Set only in getTargetView; onResume checks it before use.
     */
    lateinit var binding: ActivityConnectBleWifiInputBinding

    /**
     * Taken from the application context so the service is not bound to this activity; created on
     * first use.
     */
    val wifiManager: WifiManager by lazy {
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /** Where the connection was started from, reported with the statistics. */
    var netSource: Int = 0

    var sourceType: Int = 0

    /** One {"model": ...} object per device being connected, reported with the statistics. */
    val jsonArray = JSONArray()

    /**
     * Null unless the intent carries curProgress; passed on to next unchanged.
     */
    var curProgress: Int? = null

    /**
     * Read only together with curProgress, so it is -1 when curProgress is given without
     * progressMax and null when neither is.
     */
    var progressMax: Int? = null

    /** Whether every device that needs Wi-Fi can join a 5G network. */
    var isSupport5G: Boolean = false

    private val familyWifiList = mutableListOf<WifiInfo>()
    private var familyWifiAdapter: MultiTypeAdapter? = null

    /**
     * Hands the chosen network on to the connection flow.
     */
    abstract fun next(
        wiFiInfo: WiFiInfo,
        wiFiExtras: List<WiFiExtraInfo>?,
        curProgress: Int?,
        progressMax: Int?
    )

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        binding = ActivityConnectBleWifiInputBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * initExtra must run first: the progress check and NearbyWiFiBinder both read values it sets,
     * and the binder captures isSupport5G once when built.
     */
    override fun initView() {
        setTitlebarVisibility(View.GONE)
        initExtra()
        binding.tvTitle.setText(R.string.connect_wifi_input_title)
        binding.tvCancel.setOnClickListener { finish() }

        // The bar shows only when both values are usable: curProgress=1 and progressMax=3 show 1
        // of 3; with no extras both are null, become -1 and hide it, as does a missing
        // progressMax.
        val max = progressMax ?: -1
        val cur = curProgress ?: -1
        if (max > 0 && cur >= 0) {
            binding.cpvProgress.visibility = View.VISIBLE
            binding.cpvProgress.setMaxAndProgress(max, cur)
        } else {
            binding.cpvProgress.visibility = View.GONE
        }

        binding.tvSwitchWifi.setOnClickListener { showNearbyWifi() }
        binding.tvManualEarning.setOnClickListener { showInputWifi() }
        binding.nextConnectButton.setOnClickListener { onNextClick() }

        familyWifiAdapter = MultiTypeAdapter(familyWifiList).apply {
            register(WifiInfo::class.java, NearbyWiFiBinder(isSupport5G) { onFamilyWifiSelected(it) })
        }
        binding.rvWifi.layoutManager = LinearLayoutManager(this)
        binding.rvWifi.adapter = familyWifiAdapter
        binding.clChooseFamilyWifi.visibility = View.GONE

        initData()
    }

    /**
     * Refreshes the shown SSID each time the page returns, so a network switch made while away is
     * reflected; skipped while binding is not yet set.
     */
    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) {
            showCurrentWifi()
        }
    }

    /**
     * With no extras every field keeps its default (0, false, null); the progress pair is read
     * only when curProgress is present, each falling back to -1.
     */
    open fun initExtra() {
        val extras = intent.extras ?: return
        netSource = extras.getInt("net_source", 0)
        sourceType = extras.getInt("source_type", 0)
        isSupport5G = extras.getBoolean("support_5g", false)
        if (extras.containsKey("curProgress")) {
            curProgress = extras.getInt("curProgress", -1)
            progressMax = extras.getInt("progressMax", -1)
        }
    }

    /**
     * Loads the networks saved for the current family.
     */
    open fun initData() {
        showCurrentWifi()
        // No family manager, no current family or a non-positive id leaves the saved list empty
        // and its section hidden.
        val familyId = DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: 0L
        if (familyId <= 0L) return
        addDisposable(
            ConfigNetWorkService.getWifiPwdList(familyId)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe({ list ->
                    familyWifiList.clear()
                    familyWifiList.addAll(list ?: emptyList())
                    familyWifiAdapter?.notifyDataSetChanged()
                    binding.clChooseFamilyWifi.visibility =
                        if (familyWifiList.isEmpty()) View.GONE else View.VISIBLE
                }, {
                    // A failed load is only logged; the list and section keep their previous
                    // state.
                    VLog.e(TAG, "getWifiPwdList error, ${it.message}")
                })
        )
    }

    private fun currentSsid(): String? {
        // Empty names and the "<unknown ssid>" placeholder Android reports when the SSID cannot be
        // read both count as not connected.
        return NetUtil.getCurrentConnectSSID(this)?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }
    }

    private fun showCurrentWifi() {
        val ssid = currentSsid()
        binding.tvCurrentWifi.text = ssid ?: getString(R.string.connect_wifi_not_connected)
    }

    /**
     * Goes on with the phone's current network, asking for its password when none is saved.
     */
    private fun onNextClick() {
        val ssid = currentSsid()
        if (ssid == null) {
            Toast.makeText(this, R.string.connect_wifi_not_connected, Toast.LENGTH_SHORT).show()
            return
        }
        // A password saved on this phone wins; otherwise the family entry with the same SSID is
        // decrypted. An empty password counts as none and falls through to the dialog.
        val saved = PwdHandle.getLocalPwd(ssid) ?: familyWifiList.firstOrNull { it.ssid == ssid }
            ?.let { PwdHandle.AESDecode(it.pwdEncrypted, it.secretGroup) }
        if (!saved.isNullOrEmpty()) {
            goNext(WiFiInfo(ssid, saved))
            return
        }
        // The SDK holds the SSID with a blank password while the dialog is open; on confirm, next
        // receives whatever wifiInfo the SDK holds at that moment, and without confirmation
        // nothing happens.
        ViotSDK.getInstance().wifiInfo = WiFiInfo(ssid, "")
        val dialog = EditWifiPwdDialog(
            this, ssid, getString(R.string.connect_wifi_input_pwd_title), EditWiFiPwdType.MANUAL_EDIT_SELECT
        )
        dialog.setCallback(EditPwdCallback { confirmed ->
            if (confirmed) {
                next(ViotSDK.getInstance().wifiInfo, null, curProgress, progressMax)
            }
        })
        dialog.show()
    }

    /**
     * A saved family network goes on at once when its password is known; otherwise the password
     * is asked for first.
     */
    private fun onFamilyWifiSelected(wifiInfo: WifiInfo) {
        val selectAction = NearbyWiFiSelectAction(wifiInfo, this)
        // Also the path for nearby networks; entries whose password decrypts to a non-empty value
        // skip the dialog.
        if (!PwdHandle.AESDecode(wifiInfo.pwdEncrypted, wifiInfo.secretGroup).isNullOrEmpty()) {
            selectAction.invoke()
            return
        }
        showEditPwd(wifiInfo, selectAction)
    }

    private fun showEditPwd(wifiInfo: WifiInfo, onNext: () -> Unit) {
        val dialog = EditWifiPwdDialog(
            this, wifiInfo.ssid, getString(R.string.connect_wifi_input_pwd_title), EditWiFiPwdType.AUTO_EDIT_SELECT
        )
        dialog.setCallback(EditPwdCallback(wifiInfo, onNext))
        dialog.show()
    }

    private fun showNearbyWifi() {
        // Declared first so the selection lambda can dismiss the dialog it belongs to before the
        // pick is handled.
        var nearbyDialog: NearbyWiFiDialog? = null
        nearbyDialog = NearbyWiFiDialog(this, isSupport5G) { wifiInfo ->
            nearbyDialog?.dismiss()
            onFamilyWifiSelected(wifiInfo)
        }
        nearbyDialog.show()
    }

    private fun showInputWifi() {
        val dialog = InputWifiDialog(this)
        dialog.callback = object : InputWifiDialog.Callback {
            override fun onCancel() {}

            override fun onConfirm(name: String, pwd: String) {
                // A typed network is saved on the phone and, when a family is chosen, to the
                // family list before going on.
                PwdHandle.savePwdAll(name, pwd)
                goNext(WiFiInfo(name, pwd))
            }
        }
        dialog.show()
    }

    private fun goNext(wiFiInfo: WiFiInfo) {
        // Stored in the SDK before next runs, so the flow can read the choice there; the extra
        // Wi-Fi info is always null on this path.
        ViotSDK.getInstance().wifiInfo = wiFiInfo
        next(wiFiInfo, null, curProgress, progressMax)
    }

    companion object {
        const val TAG = "ConnectBaseInputActivity"
    }
}
