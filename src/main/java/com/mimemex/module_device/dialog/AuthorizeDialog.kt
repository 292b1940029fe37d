/*
 * Shows a bottom sheet dialog that lists the device prerequisites still unmet before a device flow
 * can go on: Bluetooth on, Bluetooth runtime permissions, GPS on, location permission, Wi-Fi on,
 * and a linked Mi user. show() lays out the window, calls refreshAuthorizeState to read the live
 * state of each enabled check into the is* flags, and logs one statistics event listing the unmet
 * items. Each row's action text, wired in initView, rechecks the live state, opens the matching
 * request or settings screen, and logs which item was tapped. The needCheck* flags must be set
 * before show so that the refresh covers those rows.
 */
package com.mimemex.module_device.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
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
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.MimemexPermissionUtils
import com.mimemex.module_device.R

import org.json.JSONArray

/**
 * mSource is reported as net_source in grant statistics and as pop_source in the Bluetooth click
 * event; model is sent inside a one-element JSON array with every grant event.
 */
class AuthorizeDialog @JvmOverloads constructor(
    private val mContext: Activity,
    private val mSource: Int,
    val model: String = ""
) : Dialog(mContext) {

    /**
     * Only the Bluetooth checks are on by default. The Wi-Fi and Mi-user checks stay off unless
     * their setters are called before show or refreshAuthorizeState.
     */
    private var needCheckBlue: Boolean = true
    private var needCheckWifiOpen: Boolean = false
    private var needCheckMiAuth: Boolean = false
    /**
     * Codes placed in the grant_statu array of the show and click events. They are numbered
     * separately from the authorization_type values that statisticsAuth sends.
     */
    private val GRANT_PERMISSION_BLUE_OPEN = 0
    private val GRANT_PERMISSION_BLUE_GRANT = 1
    private val GRANT_PERMISSION_GPS = 2
    private val GRANT_PERMISSION_LOCATION = 3
    private val GRANT_PERMISSION_WIFI_OPEN = 4
    private val GRANT_PERMISSION_MI_USER = 4

    /**
     * Each flag starts as true, so a check that is disabled, or never refreshed, counts as
     * satisfied and adds no code to the show event.
     */
    private var isBlueOpen: Boolean = true
    private var isBlueGranted: Boolean = true
    private var isGPSOpen: Boolean = true
    private var isLocationGranted: Boolean = true
    private var isWifiOpen: Boolean = true
    private var isHasMiUser: Boolean = true



    /**
     * Runs on every cancel (cancel button, back press or outside touch), through the cancel
     * listener set in onCreate. A direct dismiss() does not go through that listener.
     */
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_location_popup)
        // The close icon uses cancel() rather than dismiss() so that the cancel listener, and with
        // it callback, fires.
        findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
            cancel()
        }
        initView()
        setOnCancelListener {
            callback?.invoke()
        }
    }

    private fun hasLocationPermission(ctx: Context): Boolean {
        return MPermissions.isGranted(ctx, MimemexPermissionUtils.PERMS_LOCATE)
    }

    /**
     * super.show() must come first: on the first show it runs onCreate, which binds the lateinit
     * views that refreshAuthorizeState touches, and it makes the window's attributes ready to
     * adjust.
     */
    override fun show() {
        super.show()
        if (window != null) {
            window!!.decorView.setPadding(0, 0, 0, 0)
            val layoutParams: WindowManager.LayoutParams? = window!!.attributes
            // Anchors the dialog to the bottom edge at the full display width, with a height that
            // wraps its content.
            layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            val outMetrics: DisplayMetrics = context.resources.displayMetrics
            layoutParams?.width = outMetrics.widthPixels
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window!!.attributes = layoutParams
            window!!.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.bg_replace_device_dialog
                )
            )
        }

        // The flags must be fresh before the event below is built, because the grant_statu array
        // is filled from them.
        refreshAuthorizeState()

        // Lists the code of every unmet item. For example, with Bluetooth off and location not
        // granted, and every other item satisfied, grant_statu is [0, 3].
        StatisticsUtils.writeShowStatistics(
            "show_devpub_netdevpage_grantpop", null, MParams()
                .add(
                    "grant_statu",
                    JsonArray().also {
                        if (!isBlueOpen) {
                            it.add(GRANT_PERMISSION_BLUE_OPEN)
                        }
                        if (!isBlueGranted) {
                            it.add(GRANT_PERMISSION_BLUE_GRANT)
                        }
                        if (!isGPSOpen) {
                            it.add(GRANT_PERMISSION_GPS)
                        }
                        if (!isLocationGranted) {
                            it.add(GRANT_PERMISSION_LOCATION)
                        }
                        if (!isWifiOpen) {
                            it.add(GRANT_PERMISSION_WIFI_OPEN)
                        }
                        if (!isHasMiUser) {
                            it.add(GRANT_PERMISSION_MI_USER)
                        }
                    }
                ).add("net_source", mSource)
                .add("model", JSONArray().also {
                    it.put(MParams().add("model", model).json)
                })
                .json
        )
    }

    /**
     * Reads each enabled check, stores the result in its is* flag and shows or hides the matching
     * row. It is public so the rows can be re-evaluated while the dialog stays open.
     */
    fun refreshAuthorizeState() {
        if (needCheckBlue) {
            // The row is made visible here, but changePermissionStateLayout hides it again when
            // the item is satisfied, so in the end only unmet rows stay on screen.
            clOpenBlue.visibility = View.VISIBLE
            isBlueOpen = NetUtils.getIsBuleOpen(mContext)
            changePermissionStateLayout(clOpenBlue, tvOpenBluetooth, vOpenBluetooth, isBlueOpen)
            // The BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT runtime permissions
            // exist only from Android 12 (API 31). On older versions isBlueGranted keeps its value
            // and the row stays as initView left it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                clBluePermission.visibility = View.VISIBLE
                // All three permissions must be granted for the row to count as satisfied.
                isBlueGranted = PermissionUtils.isGranted(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_ADVERTISE,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
                changePermissionStateLayout(
                    clBluePermission,
                    tvOpenBluetoothPermission,
                    vOpenBluetoothPermission,
                    isBlueGranted
                )
            }
        }
        // GPS and the location permission are checked on every refresh, with no needCheck flag to
        // turn them off.
        isGPSOpen = MimemexPermissionUtils.isOpenGps(mContext)
        changePermissionStateLayout(
            clPositioningPermission,
            tvAuthorizeSetting,
            vAuthorizeSetting,
            isGPSOpen
        )
        isLocationGranted = hasLocationPermission(mContext)
        changePermissionStateLayout(
            clLocationPermission,
            tvInformationSetting,
            vInformationSetting,
            isLocationGranted
        )
        if (needCheckWifiOpen) {
            clWifiPermission.visibility = View.VISIBLE
            isWifiOpen = NetworkUtils.getWifiEnabled()
            changePermissionStateLayout(
                clWifiPermission,
                tvWifiPermission, vWifiPermission, isWifiOpen
            )
        }
        if (needCheckMiAuth) {
            clMiPermission.visibility = View.VISIBLE
            // A linked Mi user counts as present whenever MiUserManager returns a non-null user
            // for this context.
            isHasMiUser = MiUserManager.getMiUser(context) != null
            changePermissionStateLayout(
                clMiPermission,
                tvMiPermission, vMiPermission, isHasMiUser
            )
        }
    }

    private lateinit var clOpenBlue: View
    private lateinit var tvOpenBluetooth: TextView
    private lateinit var vOpenBluetooth: ImageView

    private lateinit var clBluePermission: View
    private lateinit var tvOpenBluetoothPermission: TextView
    private lateinit var vOpenBluetoothPermission: ImageView

    private lateinit var clPositioningPermission: View
    private lateinit var tvAuthorizeSetting: TextView
    private lateinit var vAuthorizeSetting: ImageView

    private lateinit var clLocationPermission: View
    private lateinit var tvInformationSetting: TextView
    private lateinit var vInformationSetting: ImageView

    private lateinit var clWifiPermission: View
    private lateinit var tvWifiPermission: TextView
    private lateinit var vWifiPermission: ImageView

    private lateinit var clMiPermission: View
    private lateinit var tvMiPermission: TextView
    private lateinit var vMiPermission: ImageView

    /**
     * Binds the six rows, each made of a container, an action text and an image, and sets the tap
     * handlers. onCreate calls this before any refresh can run.
     */
    private fun initView() {
        clOpenBlue = findViewById(R.id.ll_blue)
        tvOpenBluetooth = findViewById(R.id.tv_open_bluetooth)
        vOpenBluetooth = findViewById(R.id.v_open_bluetooth)

        clBluePermission = findViewById(R.id.cl_blue)
        tvOpenBluetoothPermission = findViewById(R.id.tv_open_bluetooth_permission)
        vOpenBluetoothPermission = findViewById(R.id.v_open_bluetooth_permission)

        clPositioningPermission = findViewById(R.id.cl_authorize)
        tvAuthorizeSetting = findViewById(R.id.tv_authorize_setting)
        vAuthorizeSetting = findViewById(R.id.v_authorize_setting)

        clLocationPermission = findViewById(R.id.cl_location)
        tvInformationSetting = findViewById(R.id.tv_information_setting)
        vInformationSetting = findViewById(R.id.v_information_setting)

        clWifiPermission = findViewById(R.id.cl_wifi_authorize)
        tvWifiPermission = findViewById(R.id.tv_wifi_authorize_setting)
        vWifiPermission = findViewById(R.id.v_wifi_authorize_setting)

        clMiPermission = findViewById(R.id.cl_mi_authorize)
        tvMiPermission = findViewById(R.id.tv_mi_authorize_setting)
        vMiPermission = findViewById(R.id.v_mi_authorize_setting)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Rechecks the permissions at tap time rather than trusting isBlueGranted, so a tap
            // after the permissions were granted elsewhere neither re-requests nor logs.
            tvOpenBluetoothPermission.setOnClickListener {
                if (!PermissionUtils.isGranted(
                        android.Manifest.permission.BLUETOOTH_SCAN,
                        android.Manifest.permission.BLUETOOTH_ADVERTISE,
                        android.Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    MimemexPermissionUtils.requestBluetooth(mContext, null)
                    StatisticsUtils.writeShowStatistics(
                        "click_devpub_netdevpage_grantpop_grant",
                        null,
                        MParams().add(
                            "grant_statu",
                            JsonArray().also {
                                it.add(GRANT_PERMISSION_BLUE_GRANT)
                            }
                        ).add("net_source",mSource)
                            .add("model", JSONArray().also {
                                it.put(MParams().add("model", model).json)
                            })
                            .json
                    )
                }
            }
        } else {
            // Below API 31 there is no Bluetooth runtime permission, so this row is hidden for
            // good and its text gets no listener.
            clBluePermission.visibility = View.GONE
        }

        val llBlueTip = findViewById<ConstraintLayout>(R.id.ll_blue)
        tvAuthorizeSetting.setOnClickListener {
            // statisticsAuth is logged on every tap, while the grant event below is logged only
            // when GPS is still off and a request is made.
            statisticsAuth(2)
            if (!MimemexPermissionUtils.isOpenGps(mContext)) {
                MimemexPermissionUtils.openGPS(mContext)
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant",
                    null,
                    MParams().add(
                        "grant_statu",
                        JsonArray().also {
                            it.add(GRANT_PERMISSION_GPS)
                        }
                    ).add("net_source", mSource)
                        .add("model", JSONArray().also {
                            it.put(MParams().add("model", model).json)
                        })
                        .json
                )
            }
        }

        tvInformationSetting.setOnClickListener {
            statisticsAuth(1)
            // The location request is started only while the permission is still missing; a second
            // tap after granting does nothing beyond statisticsAuth.
            if (!hasLocationPermission(mContext)) {
                MimemexPermissionUtils.requestLocation(mContext, {
                    if (!it) {
                    }
                })
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant",
                    null,
                    MParams().add(
                        "grant_statu",
                        JsonArray().also {
                            it.add(GRANT_PERMISSION_LOCATION)
                        }
                    ).add("net_source", mSource)
                        .add("model", JSONArray().also {
                            it.put(MParams().add("model", model).json)
                        })
                        .json
                )
            }
        }
        tvOpenBluetooth.setOnClickListener {
            // Besides the conditional grant event, this handler always logs a separate click event
            // keyed by pop_source.
            statisticsAuth(0)
            if (!NetUtils.getIsBuleOpen(mContext)) {
                MimemexPermissionUtils.openBle(mContext)
                StatisticsUtils.writeShowStatistics(
                    "click_devpub_netdevpage_grantpop_grant",
                    null,
                    MParams().add(
                        "grant_statu",
                        JsonArray().also {
                            it.add(GRANT_PERMISSION_BLUE_OPEN)
                        }
                    ).add("net_source", mSource)
                        .add("model", JSONArray().also {
                            it.put(MParams().add("model", model).json)
                        })
                        .json
                )
            }

            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage_bluelocationpop_blueopen",
                null,
                MParams().add("pop_source", mSource)
                    .json
            )
        }
        // Wi-Fi and Mi-user taps are debounced through ClickUtils' global debounce, and they act
        // without a precheck: every tap that gets through opens the screen and logs the grant
        // event.
        ClickUtils.applyGlobalDebouncing(tvWifiPermission) {
            // Opens the system Wi-Fi settings screen through its action string. The dialog itself
            // does not turn Wi-Fi on.
            ActivityUtils.startActivity(Intent("android.settings.WIFI_SETTINGS"))
            StatisticsUtils.writeShowStatistics(
                "click_devpub_netdevpage_grantpop_grant",
                null,
                MParams().add(
                    "grant_statu",
                    JsonArray().also {
                        it.add(GRANT_PERMISSION_WIFI_OPEN)
                    }
                ).add("net_source", mSource)
                    .add("model", JSONArray().also {
                        it.put(MParams().add("model", model).json)
                    })
                    .json
            )
        }
        ClickUtils.applyGlobalDebouncing(tvMiPermission) {
            // Routes to the third-party account screen, where the Mi user is expected to be
            // linked.
            RouterUtils.navigation("/app/account/thirdaccount")
            StatisticsUtils.writeShowStatistics(
                "click_devpub_netdevpage_grantpop_grant",
                null,
                MParams().add(
                    "grant_statu",
                    JsonArray().also {
                        it.add(GRANT_PERMISSION_MI_USER)
                    }
                ).add("net_source", mSource)
                    .add("model", JSONArray().also {
                        it.put(MParams().add("model", model).json)
                    })
                    .json
            )
        }
    }

    /**
     * Java-style accessors for the check flags; a change takes effect only at the next show or
     * refreshAuthorizeState.
     */
    fun getNeedCheckBlue(): Boolean {
        return this.needCheckBlue
    }

    fun setNeedCheckBlue(needCheckBlue: Boolean) {
        this.needCheckBlue = needCheckBlue
    }

    fun getNeedCheckWifiOpen(): Boolean {
        return this.needCheckWifiOpen
    }

    fun setNeedCheckWifiOpen(needCheckWifiOpen: Boolean) {
        this.needCheckWifiOpen = needCheckWifiOpen
    }

    /**
     * An unmet item shows its row with the action text visible and the image hidden. A met item
     * hides the whole row.
     */
    private fun changePermissionStateLayout(
        parent: View,
        v1: View,
        v2: View,
        hasPermission: Boolean = false
    ) {
        if (hasPermission) {
            parent.visibility = View.GONE
        } else {
            parent.visibility = View.VISIBLE
            changePermissionStateLayout(v1, v2, false)
        }
    }

    /**
     * Toggles two views so that exactly one of them is visible. The row overload always calls it
     * with false, which shows v1 and hides v2.
     */
    private fun changePermissionStateLayout(
        v1: View,
        v2: View,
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
     * type is 0 for Bluetooth on, 1 for location permission and 2 for GPS, going by the handlers
     * in initView. These values do not match the GRANT_* codes; location, for example, is 1 here
     * but 3 in grant_statu.
     */
    private fun statisticsAuth(type: Int) {
        StatisticsUtils.writeClickStatistics(
            "click_de_authorization",
            null,
            MParams().add(
                "authorization_type",
                type
            ).json
        )
    }

    /**
     * Setting this before show adds the Mi-user row and its code to the checks.
     */
    fun getNeedCheckMiAuth(): Boolean {
        return this.needCheckMiAuth
    }

    fun setNeedCheckMiAuth(needCheckMiAuth: Boolean) {
        this.needCheckMiAuth = needCheckMiAuth
    }
}
