/*
 * A bottom-anchored dialog that lists what device pairing needs: the Bluetooth switch, the Android
 * 12 Bluetooth permissions, the GPS switch and the location permission, plus optional Wi‑Fi switch
 * and Mi account rows. It shows for each row whether it is met. onCreate inflates the layout and
 * initView binds each row's views and tap handlers. show() then calls refreshAuthorizeState, which
 * re-reads every condition into the is* flags and flips each row's views, and logs the unmet ones.
 * The need* flags and showInHelp must be set before the first show(), since Dialog runs onCreate,
 * and so initView, on that first show.
 */
package com.mimemex.confignetwork.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.JsonArray
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.utils.MPermissions
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.activity.AuthorizeHelpActivity
import com.mimemex.confignetwork.util.ConnectDeviceUtil
import com.mimemex.confignetwork.util.GpsUtil
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import org.json.JSONArray

/**
 * context must be an Activity, since permission requests and, in help mode, a cast to
 * AuthorizeHelpActivity use it. source goes into every statistics event as net_source or
 * pop_source. model is sent wrapped as a one-element array of {"model": model}.
 */
class AuthorizeDialog(
    context: Activity,
    source: Int,
    val model: String = ""
) :
    Dialog(context) {

    private val mContext: Activity = context
    private val mSource: Int = source

    /**
     * Bluetooth rows are checked unless a caller turns this off. The Wi‑Fi and Mi rows are made
     * visible and checked only when their flag is true.
     */
    var needCheckBlue: Boolean = true
    var needCheckWifiOpen: Boolean = false
    var needCheckMiAuth: Boolean = false
    /**
     * When true, the Bluetooth switch row is hidden and never read, and the GPS and location taps
     * call back into the host, so the host must be an AuthorizeHelpActivity.
     */
    var showInHelp: Boolean = false

    private lateinit var clOpenBlue: View   //蓝牙开关
    private lateinit var clBluePermission: View     //蓝牙权限
    private lateinit var clPositioningPermission: View //定位开关
    private lateinit var clLocationPermission: View //信息权限
    private lateinit var clWifiPermission: View     //WiFi开关
    private lateinit var clMiPermission: View       //米家登录

    /**
     * Flags start true, so a condition that is never checked counts as met and is left out of
     * grant_statu in show(). Examples are Wi‑Fi when needCheckWifiOpen is false, or Bluetooth
     * permissions below Android 12.
     */
    private var isBlueOpen = true
    private var isBlueGranted = true
    private var isGPSOpen = true
    private var isLocationGranted = true
    private var isWifiOpen = true
    private var isHasMiUser = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_location_popup)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
            dismiss()
        }
        initView()

    }




    /**
     * Grants only if the whole ConnectDeviceUtil.PERMS_LOCATE set is granted, as judged by
     * MPermissions.
     */
    private fun hasLocationPermission(ctx: Context) : Boolean = MPermissions.isGranted(ctx,ConnectDeviceUtil.PERMS_LOCATE)

    /**
     * super.show() must come first: on the first show it runs onCreate and initView, which bind
     * the lateinit views that refreshAuthorizeState needs.
     */
    override fun show() {
        super.show()
        window?.decorView?.setPadding(0, 0, 0, 0)

        window?.attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // Full screen width with wrapped height, so together with BOTTOM gravity the dialog sits
        // as a sheet along the bottom edge.
        window?.attributes?.width = context.resources.displayMetrics.widthPixels
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT

        window?.attributes?.windowAnimations = R.style.DeviceGalleryDialogStyleV

        // The attributes were edited in place, so they are passed back to take effect.
        window?.setAttributes(window?.attributes)
        window?.setBackgroundDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.bg_replace_device_dialog
            )
        )
        refreshAuthorizeState()
        // Codes of unmet conditions in check order. For example, Bluetooth off plus location
        // denied gives [0, 3].
        val grantArray= JsonArray()
        if(!isBlueOpen){
            grantArray.add(GRANT_PERMISSION_BLUE_OPEN)
        }
        if(!isBlueGranted){
            grantArray.add(GRANT_PERMISSION_BLUE_GRANT)
        }
        if(!isGPSOpen){
            grantArray.add(GRANT_PERMISSION_GPS)
        }
        if(!isLocationGranted){
            grantArray.add(GRANT_PERMISSION_LOCATION)
        }
        if(!isWifiOpen){
            grantArray.add(GRANT_PERMISSION_WIFI_OPEN)
        }
        if(!isHasMiUser){
            grantArray.add(GRANT_PERMISSION_MI_USER)
        }
        // One show event per show(), carrying the unmet codes, the source and the model.
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_grantpop", null, MParams()
                .add("grant_statu",grantArray)
                .add("net_source", mSource)
                .add("model", JSONArray().apply {
                    put(MParams().add("model", model).json)
                }).json
        )
    }

    /**
     * Can be called again after show() to re-read every condition. Before the first show() the
     * views are unbound and the call throws.
     */
    fun refreshAuthorizeState() {
        if (needCheckBlue) {
            if (!showInHelp) clOpenBlue.visibility = View.VISIBLE
            // In help mode the switch state is not read, so isBlueOpen keeps its previous value,
            // which starts as true.
            if (!showInHelp) {
                isBlueOpen = NetUtils.getIsBuleOpen(mContext)
                changePermissionStateLayout(tvOpenBluetooth, vOpenBluetooth, isBlueOpen)
            }
            // Runtime Bluetooth permissions exist only from API 31. Below that, the row stays
            // hidden and isBlueGranted stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                clBluePermission.visibility = View.VISIBLE
                // Counts as granted only when all three Bluetooth permissions are granted.
                isBlueGranted = PermissionUtils.isGranted(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                changePermissionStateLayout(
                    tvOpenBluetoothPermission,
                    vOpenBluetoothPermission,
                    isBlueGranted
                )
            }

        }
        // GPS and location permission are checked on every call, whatever the need* flags say.
        isGPSOpen = GpsUtil.isOPen(mContext)
        changePermissionStateLayout(tvAuthorizeSetting, vAuthorizeSetting, isGPSOpen)
        isLocationGranted = hasLocationPermission(mContext)
        changePermissionStateLayout(tvInformationSetting, vInformationSetting, isLocationGranted)

        if (needCheckWifiOpen) {
            clWifiPermission.visibility = View.VISIBLE
            isWifiOpen = NetworkUtils.getWifiEnabled()
            changePermissionStateLayout(tvWifiPermission, vWifiPermission, isWifiOpen)
        }
        if (needCheckMiAuth) {
            clMiPermission.visibility = View.VISIBLE

            // A Mi account counts as present exactly when MiUserManager returns a non-null user.
            isHasMiUser = MiUserManager.getMiUser(context) != null
            changePermissionStateLayout(tvMiPermission, vMiPermission, isHasMiUser)
        }

    }

    /**
     * Binds the row views and attaches tap handlers. Each handler starts the matching system
     * request or screen and logs a grant click carrying that row's single code.
     */
    private fun initView() {
        //蓝牙开关
        clOpenBlue = findViewById(R.id.ll_blue)
        tvOpenBluetooth = findViewById(R.id.tv_open_bluetooth)
        vOpenBluetooth = findViewById(R.id.v_open_bluetooth)

        //蓝牙权限
        clBluePermission = findViewById(R.id.cl_blue)
        tvOpenBluetoothPermission = findViewById(R.id.tv_open_bluetooth_permission)
        vOpenBluetoothPermission = findViewById(R.id.v_open_bluetooth_permission)


        //定位开关
        clPositioningPermission = findViewById(R.id.cl_authorize)
        tvAuthorizeSetting = findViewById(R.id.tv_authorize_setting)
        vAuthorizeSetting = findViewById(R.id.v_authorize_setting)

        //定位权限
        clLocationPermission = findViewById(R.id.cl_location)
        tvInformationSetting = findViewById(R.id.tv_information_setting)
        vInformationSetting = findViewById(R.id.v_information_setting)

        //WiFi开关
        clWifiPermission = findViewById(R.id.cl_wifi_authorize)
        tvWifiPermission = findViewById(R.id.tv_wifi_authorize_setting)
        vWifiPermission = findViewById(R.id.v_wifi_authorize_setting)
        //米家登录
        clMiPermission = findViewById(R.id.cl_mi_authorize)
        tvMiPermission = findViewById(R.id.tv_mi_authorize_setting)
        vMiPermission = findViewById(R.id.v_mi_authorize_setting)

        //android12的蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The tap does nothing unless at least one of the three permissions is missing.
            // reqBluetooth gets no callback, so the dialog does not refresh itself afterwards.
            tvOpenBluetoothPermission.setOnClickListener {
                if (!PermissionUtils.isGranted(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT)
                ) {

                    ConnectDeviceUtil.reqBluetooth(mContext, null)
                    StatisticsUtils.writeShowStatistics(
                        "click_devpub_netdevpage_grantpop_grant", null, MParams()
                            .add("grant_statu", JsonArray().apply {
                                add(GRANT_PERMISSION_BLUE_GRANT)
                            })
                        .add("net_source", mSource)
                        .add("model", JSONArray().apply {
                            put(MParams().add("model", model).json)
                        }).json
                    )
                }
            }
        } else {
            clBluePermission.visibility = View.GONE
        }

        //定位开关
        val linearBlue = findViewById<ConstraintLayout>(R.id.ll_blue)
        // statisticsAuth(2) is logged on every tap. The grant event and the GPS request happen
        // only while GPS is off.
        tvAuthorizeSetting.setOnClickListener {
            statisticsAuth(2)
            if (!GpsUtil.isOPen(mContext)) {
                // Marks on the host that a GPS request is pending before leaving for the GPS
                // screen.
                if (showInHelp)
                    (mContext as AuthorizeHelpActivity).goReqgps = true
                GpsUtil.openGPS(mContext)
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant", null, MParams()
                        .add("grant_statu", JsonArray().apply {
                            add(GRANT_PERMISSION_GPS)
                        })
                        .add("net_source", mSource)
                        .add("model", JSONArray().apply {
                            put(MParams().add("model", model).json)
                        }).json
                )
            }

        }

        //位置授权
        tvInformationSetting.setOnClickListener {
            statisticsAuth(1)
            if (!hasLocationPermission(mContext)) {

                // The callback gets the request result. Only a success in help mode ends the
                // request through the host activity.
                ConnectDeviceUtil.reqLocation(mContext) {
                    if (it && showInHelp) {
                        (mContext as AuthorizeHelpActivity).requestEnd()
                    }
                }
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant", null, MParams()
                        .add("grant_statu", JsonArray().apply {
                            add(GRANT_PERMISSION_LOCATION)
                        })
                        .add("net_source", mSource)
                        .add("model", JSONArray().apply {
                            put(MParams().add("model", model).json)
                        }).json
                )
            }
        }
        // Returning here means that in help mode the Bluetooth switch, Wi‑Fi and Mi rows get no
        // tap handlers.
        if (showInHelp) {
            linearBlue?.visibility = View.GONE
            return
        }

        tvOpenBluetooth.setOnClickListener {
            statisticsAuth(0)
            if (!NetUtils.getIsBuleOpen(mContext)) {
                if (showInHelp)
                    (mContext as AuthorizeHelpActivity).goReqgps = true
                ConnectDeviceUtil.goOpenBle(mContext)
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant", null, MParams()
                        .add("grant_statu", JsonArray().apply {
                            add(GRANT_PERMISSION_BLUE_OPEN)
                        })
                        .add("net_source", mSource)
                        .add("model", JSONArray().apply {
                            put(MParams().add("model", model).json)
                        }).json
                )
            }
            // Logged on every tap, even when Bluetooth is already on, and keyed by pop_source
            // rather than net_source.
            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_bluelocationpop_blueopen", null, MParams()
                    .add("pop_source", mSource).json
            )
        }

        // Global debouncing drops rapid repeat taps. The Wi‑Fi settings screen opens whatever the
        // current Wi‑Fi state.
        ClickUtils.applyGlobalDebouncing(tvWifiPermission) {
            ActivityUtils.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            StatisticsUtils.writeShowStatistics(
                "click_devpub_netdevpage_grantpop_grant", null, MParams()
                    .add("grant_statu", JsonArray().apply {
                        add(GRANT_PERMISSION_WIFI_OPEN)
                    })
                    .add("net_source", mSource)
                    .add("model", JSONArray().apply {
                        put(MParams().add("model", model).json)
                    }).json
            )
        }
        //米家登录
        ClickUtils.applyGlobalDebouncing(tvMiPermission) {

            // Opens the third-party account screen by router path, with no result returned to this
            // dialog.
            RouterUtils.navigation("/app/account/thirdaccount")
            StatisticsUtils.writeShowStatistics(
                "click_devpub_netdevpage_grantpop_grant", null, MParams()
                    .add("grant_statu", JsonArray().apply {
                        add(GRANT_PERMISSION_MI_USER)
                    })
                    .add("net_source", mSource)
                    .add("model", JSONArray().apply {
                        put(MParams().add("model", model).json)
                    }).json
            )
        }
    }

    private lateinit var vInformationSetting: ImageView
    private lateinit var tvInformationSetting: TextView
    private lateinit var vAuthorizeSetting: ImageView
    private lateinit var tvAuthorizeSetting: TextView
    private lateinit var vOpenBluetooth: ImageView
    private lateinit var tvOpenBluetooth: TextView
    private lateinit var vOpenBluetoothPermission: ImageView
    private lateinit var tvOpenBluetoothPermission: TextView
    private lateinit var vWifiPermission: ImageView
    private lateinit var tvWifiPermission: TextView
    private lateinit var vMiPermission: ImageView
    private lateinit var tvMiPermission: TextView
    /**
     * v1 is the row's action text and v2 its status image. When met, the text is hidden and the
     * image shown; otherwise the reverse. Omitting the flag treats the row as unmet.
     */
    private fun changePermissionStateLayout(
        v1: View, v2: View,
        hasPermission: Boolean = false
    ) {
        if (hasPermission) {
            v1.visibility = View.GONE
            v2.visibility = View.VISIBLE
        } else {
            v1.visibility = View.VISIBLE
            v2.visibility = View.GONE
        }
    }

    /**
     * Codes written into grant_statu, one per condition, in the same order show() checks them.
     */
    private var GRANT_PERMISSION_BLUE_OPEN=0
    private val GRANT_PERMISSION_BLUE_GRANT=1
    private val GRANT_PERMISSION_GPS=2
    private val GRANT_PERMISSION_LOCATION=3
    private val GRANT_PERMISSION_WIFI_OPEN=4
    private val GRANT_PERMISSION_MI_USER=4

    /**
     * Tap log type codes: 0 is the Bluetooth switch, 1 is the location permission and 2 is the GPS
     * switch.
     */
    private fun statisticsAuth(type:Int) {
        StatisticsUtils.writeClickStatistics("click_de_authorization", null, MParams()
            .add("authorization_type",type).json)
    }


}
