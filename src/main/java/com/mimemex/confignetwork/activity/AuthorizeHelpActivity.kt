/*
 * Shows a setup help screen with four prerequisites for device setup: logged-in account, Wi-Fi
 * connection, location permission with GPS on, and Bluetooth on. Each row shows a selected-icon
 * background when its condition holds, or a "go set" label with a green arrow when it does not.
 * refreshView updates the account, location and Bluetooth rows; only the broadcast receiver,
 * registered in onResume and unregistered in onPause, updates the Wi-Fi row. Row clicks start the
 * matching setting flow only while the condition is unmet, and log a click statistic either way.
 * Companion functions run the same checks for other screens without opening this one.
 */
package com.mimemex.confignetwork.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View

import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.utils.MPermissions
import com.mimemex.commonviomi.activity.BaseActivity
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.databinding.ActivityAuthorizeHelpBinding
import com.mimemex.confignetwork.dialog.AuthorizeDialog
import com.mimemex.confignetwork.util.ConnectDeviceUtil
import com.mimemex.confignetwork.util.GpsUtil
import com.mimemex.iot.utils.StatisticsUtils

class AuthorizeHelpActivity : BaseActivity() {
    lateinit var binding: ActivityAuthorizeHelpBinding
    /**
     * Never set to true inside this class; onRestart reads it, clears it and refreshes once, so a
     * true value triggers one refresh.
     */
    var goReqgps = false

    private var networkConnectChangedReceiver: NetworkConnectChangedReceiver? = null
    /**
     * Only ever set to true, in refreshView; once true, tapping the login row no longer starts
     * account binding.
     */
    private var isLoginMi = false
    /**
     * Written only by the receiver, so it stays false until the first connectivity broadcast
     * arrives after registration.
     */
    private var isNetwork = false
    private var isOpenBluetooth = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorizeHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Gives an immediate first state; onResume schedules a second refresh one second later.
        refreshView()
    }

    /**
     * Rebuilds three rows from live state each call, so it can be called repeatedly, for example
     * from requestEnd, onResume or onCreate.
     */
    private fun refreshView() {
        isOpenBluetooth = NetUtils.getIsBuleOpen(this)
        val miUserInfo = MiUserManager.getMiUser(this)
        if (miUserInfo != null) {
            isLoginMi = true
            binding?.tvLoginMi?.setBackgroundResource(R.mipmap.lists_icon_selected)
            binding.tvLoginMi.text = ""
            binding?.tvLoginMi?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding?.tvLoginMi?.setBackgroundResource(0)
            binding.tvLoginMi.text = (getString(R.string.to_login))
            binding?.tvLoginMi?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_homemap_arrow_green, 0)
        }
        // Location counts as done only when the permission is granted and GPS is on; granted
        // permission with GPS off still shows the setting prompt.
        if ((hasLocationPermission(this))
            && GpsUtil.isOPen(activity)) {
            binding?.tvOpenLocation?.setBackgroundResource(R.mipmap.lists_icon_selected)
            binding.tvOpenLocation.text = ("")
            binding?.tvOpenLocation?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding?.tvOpenLocation?.setBackgroundResource(0)
            binding.tvOpenLocation.text = (getString(R.string.to_setting))
            binding?.tvOpenLocation?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_homemap_arrow_green, 0)
        }
        if (isOpenBluetooth) {
            binding?.tvOpenBluetooth?.setBackgroundResource(R.mipmap.lists_icon_selected)
            binding.tvOpenBluetooth.text = ("")
            binding?.tvOpenBluetooth?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        } else {
            binding?.tvOpenBluetooth?.setBackgroundResource(0)
            binding.tvOpenBluetooth.text = (getString(R.string.to_setting))
            binding?.tvOpenBluetooth?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_homemap_arrow_green, 0)

        }
    }

    fun initView() {
        binding?.tvClose?.setOnClickListener {
            finish()
        }
        setBottomTips()
        //打开wifi
        binding?.tvOpenWifi?.setOnClickListener {
            // When Wi-Fi is already connected the tap only logs the statistic.
            if (!isNetwork)
                ConnectDeviceUtil.goConnectWifiDirect(activity)
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_WiFi",null,null)
        }
        //登录小米
        binding?.tvLoginMi?.setOnClickListener {
            if (!isLoginMi) {
                (RouterUtil.navigation("/viomidevice/miaccount_service") as? IMiAccountService)?.bindMiAccount(activity) {

                }
            }
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_xiaomi",null,null)
        }
        //打开位置
        binding?.tvOpenLocation?.setOnClickListener {
            // Repeats the check from refreshView so the dialog opens only while either permission
            // or GPS is missing.
            if (!hasLocationPermission(this) || !GpsUtil.isOPen(activity)) {
                showLocationPopup()
            }
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_location",null,null)
        }
        //打开蓝牙
        binding?.tvOpenBluetooth?.setOnClickListener {
            if (!isOpenBluetooth)
                ConnectDeviceUtil.goOpenBle(activity)
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_blue",null,null)
        }
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_helpguidepage", null, null)
    }

    /**
     * Links two fixed character ranges of text_help_tips3: 13 until 17 opens Bluetooth, and 20
     * until 24 closes the screen. End offsets are exclusive, so each range covers four characters.
     * setSpan throws if the string is shorter than 24 characters, so any translation must keep
     * those words at these exact offsets.
     */
    fun setBottomTips() {
        val otherTips = getString(R.string.text_help_tips3)

        val otherTipSp = SpannableString(otherTips)

        otherTipSp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击蓝牙连接
                StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_resetblue", null, null)
                ConnectDeviceUtil.goOpenBle(this@AuthorizeHelpActivity)
            }
        }, 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        otherTipSp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击手动添加
                StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_helpguidepage_manualadd", null, null)
                finish()
            }
        }, 20, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // An UnderlineSpan is overridden to color the link text with no underline, and it covers
        // the same range as the Bluetooth link.
        otherTipSp.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#28BECA")
                ds.isUnderlineText = false
            }
        }, 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        otherTipSp.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#28BECA")
                ds.isUnderlineText = false
            }
        }, 20, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding?.tvOtherTips?.text = otherTipSp
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding?.tvOtherTips?.movementMethod = LinkMovementMethod.getInstance()
        // A zero highlight color stops the tapped link from showing a highlight.
        binding?.tvOtherTips?.highlightColor = 0
    }

    override fun onPause() {
        super.onPause()
        // Unregistered here to match registration in onResume; a new receiver is created on every
        // resume, so each pause unregisters the receiver from the last resume.
        networkConnectChangedReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkConnectChangedReceiver = NetworkConnectChangedReceiver()
        registerReceiver(networkConnectChangedReceiver, intentFilter)
        // mHandler comes from BaseActivity; the delayed refresh picks up states changed in system
        // settings while the user was away.
        mHandler.postDelayed({ refreshView() }, 1000)
    }

    override fun onRestart() {
        super.onRestart()
        if (goReqgps) {
            goReqgps = false
            // Clearing the flag first means later restarts do not refresh again unless the flag is
            // set anew.
            requestEnd()
        }
    }

    private fun showLocationPopup() {
        // The 2 and showInHelp select this dialog's behavior for the help screen; their meaning is
        // defined in AuthorizeDialog.
        val authorizeDialog = AuthorizeDialog(activity, 2)
        authorizeDialog.showInHelp = true
        authorizeDialog.show()
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage_locationpop", null, null)
    }

    fun requestEnd() {
        refreshView()
    }

    /**
     * An inner class, so it can write isNetwork and the binding of the enclosing activity
     * directly.
     */
    inner class NetworkConnectChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Of the three registered actions, only CONNECTIVITY_ACTION updates the row; Wi-Fi
            // state broadcasts are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                val parcelableExtra = intent
                    .getParcelableExtra<Parcelable>(ConnectivityManager.EXTRA_NETWORK_INFO) as NetworkInfo?
                val networkInfo = parcelableExtra
                // True only for a connected network of Wi-Fi type; for example, a connected mobile
                // network gives false and the row shows the setting prompt.
                isNetwork = networkInfo!!.state == NetworkInfo.State.CONNECTED
                        && networkInfo.type == ConnectivityManager.TYPE_WIFI
                if (isNetwork) {
                    binding.tvOpenWifi.setBackgroundResource(R.mipmap.lists_icon_selected)
                    binding.tvOpenWifi.text = ("")
                    binding.tvOpenWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    binding.tvOpenWifi.setBackgroundResource(0)
                    binding.tvOpenWifi.text = (getString(R.string.to_setting))
                    binding.tvOpenWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_homemap_arrow_green, 0)
                }
            }
        }
    }


    override fun processMsg(msg: Message?) {

    }
    companion object {
        /**
         * 是否需要引导页
         */
        @JvmStatic
        fun needAuthorizeHelp(ctx:Context):Boolean{
            val miUserInfo = MiUserManager.getMiUser(ctx)
            val isNetwork = NetUtils.isWifiConnected(ctx)
            val isLocationOpen = hasLocationPermission(ctx) && GpsUtil.isOPen(ctx)
            val isOpenBluetooth = NetUtils.getIsBuleOpen(ctx)
            return miUserInfo == null || !isNetwork || !isLocationOpen || !isOpenBluetooth
        }
        @JvmStatic
        fun hasLocationPermission(ctx:Context):Boolean{
            return MPermissions.isGranted(ctx, ConnectDeviceUtil.PERMS_LOCATE)
        }
        @JvmStatic
        fun hasBluePermission(ctx: Context): Boolean{
            return NetUtils.getIsBuleOpen(ctx)
        }
        @JvmStatic
        fun hasNoPermission(ctx: Context): Boolean{
            val miUserInfo = MiUserManager.getMiUser(ctx) != null
            val isNetwork = NetUtils.isWifiConnected(ctx)
            val isLocationOpen = hasLocationPermission(ctx) && GpsUtil.isOPen(ctx)
            val isOpenBluetooth = NetUtils.getIsBuleOpen(ctx)
            return !miUserInfo && !isNetwork && !isLocationOpen && !isOpenBluetooth
        }
    }
}
