/*
 * Shows a QR code built from the "content" intent extra so a device can scan it, and can then wait
 * for that device to be discovered and bound. onCreate saves the system brightness and forces the
 * window to full brightness, and onDestroy restores it. initView starts the scan animation and
 * calls initData, which renders the bitmap, configures LinkVisualManager with the user's token,
 * logs in and only shows the QR code once login succeeds. When goToType is "ali", discovery
 * results are reported through ConnectDeviceUtils. Every failure path reports through goToError or
 * goConnectFail and finishes the activity.
 */
package com.mimemex.module_device.ui.activity

import android.animation.ValueAnimator
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.linkvisual_lib.enums.AliErrorEnum
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.mesh.MeshManager
import com.mimemex.linkvisual_lib.throwable.CustomAliThrowable
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import com.mimemex.linkvisual_lib.utils.SHA256withRSAUtils
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.ActivityCameraScanQrcodeBinding
import com.mimemex.module_device.util.ConnectDeviceUtils

class CameraScanQrcodeActivity : BaseTitleBarActivity() {

    private lateinit var binding : ActivityCameraScanQrcodeBinding
    /**
     * QR payload from the intent; it stays empty when the extra is missing, but the activity is
     * then finishing, so discovery never reads it.
     */
    private var content = ""
    /**
     * System brightness on a 0–255 scale; 125 is only the fallback when the setting cannot be
     * read.
     */
    private var brightness = 125
    /**
     * The layout comes from the binding inflated in getTargetView, not from a resource id.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        binding=ActivityCameraScanQrcodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Overrides brightness for this window only, so the QR code is easier for a camera to
        // read; the system setting is left unchanged.
        window?.attributes?.screenBrightness = 1f;

    }

    override fun initView() {
        initBaseTitleBar(R.string.mesh_camera_scan_qrcode)
        // Loops until onDestroy clears it.
        binding.lavScan.repeatCount = ValueAnimator.INFINITE
        binding.lavScan.playAnimation()
        initData()
    }


    fun initData() {
        // The safe cast yields null when the extra is absent or of another type; the model and
        // product names then fall back to empty strings and the image to null.
        val deviceInfo = intent.getSerializableExtra("device") as? DeviceAddInfo
        // This one-entry list is passed to every success and failure report below.
        val deviceList = arrayListOf<ConfigModel>()
        deviceList.add(
            ConfigModel().apply {
                model = deviceInfo?.modelName ?: ""
                proName = deviceInfo?.productName ?: ""
                image = deviceInfo?.showImg
                thirdDevice = true
            }
        )
        // The dialog is closed either by the login callbacks or by goToError.
        showProgressDialog(getString(R.string.create_qr_code), false)
        val intentContent = intent.getStringExtra("content")
        if (intentContent != null) {
            content = intentContent
            // Square bitmap, 255 dp on each side, converted to pixels.
            val width = SizeUtils.dp2px(255f)
            val bitmap = MeshManager.getInstance().showQrcode(intentContent, width, width)
            if (bitmap != null) {
                val user = MimemexUserManager.getUser(this)
                if (user != null) {
                    // The order is init, then config with the access token, then initProcess(ALI),
                    // then login.
                    LinkVisualManager.getInstance().init()
                    LinkVisualManager.getInstance()
                        .config = (
                            LinkVisualConfig.Builder()
                                .setToken(user.access_token)
                                .build()
                        )
                    LinkVisualManager.getInstance()
                        .initProcess(TerminalEnum.ALI)
                    LinkVisualManager.getInstance()
                        .login(object : LinkVisualWrapper<String>() {
                            override fun onNext(t: String) {
                                super.onNext(t)
                                cancelProgressDialog()
                                // The QR code stays hidden until login succeeds.
                                binding.ivQrcode.setImageBitmap(bitmap)
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                cancelProgressDialog()
                                if (e != null) {
                                    if (e is CustomAliThrowable) {
                                        // An auth failure reports 404 and closes the screen, but a
                                        // toast is still posted for every error.
                                        if (e.errorEnum == AliErrorEnum.AUTH_FAIL) {
                                            goToError(deviceList, 404)
                                            finish()
                                        }
                                    }
                                    runOnUiThread { showToast(e.message ?: "") }
                                }
                            }
                        })
                } else {
                    // There is no logged-in user, so this reports 401.
                    goToError(deviceList, 401)
                    finish()
                }
            } else {
                // A null bitmap also reports 401.
                goToError(deviceList, 401)
                finish()
            }
        } else {
            // A missing "content" extra reports 405.
            goToError(deviceList, 405)
            finish()
        }
        // Skipped when a failure above has already reported and finished the activity.
        val goToType = intent.getStringExtra("goToType")
        if (goToType == "ali" && !isFinishing) {
            // Turns the QR payload back into the map that startDiscovered expects.
            val hashMap = SHA256withRSAUtils.resolveWifiInfo(content)
            MeshManager.getInstance().aliManager.startDiscovered(
                hashMap,
                130L,
                object : LinkVisualWrapper<Boolean>() {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        // The device was found and bound, so success is reported and the screen
                        // closes.
                        ConnectDeviceUtils.connectSuccess(1, deviceList)
                        finish()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (e != null) {
                            if (e is CustomAliThrowable) {
                                if (e.errorEnum == AliErrorEnum.TIMEOUT) {
                                    // A timeout is reported with the config-timeout code instead
                                    // of the generic failure code, using sub-code 403.
                                    ConnectDeviceUtils.goConnectFail(
                                        1005,
                                        1,
                                        deviceList,
                                        arrayListOf(),
                                        ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT,
                                        DeviceConnectError.genErrorCode(9, 403)
                                    )
                                } else if (e.errorEnum == AliErrorEnum.BIND_FAIL) {
                                    // A bind failure reports 406; the finish below closes the
                                    // screen.
                                    goToError(deviceList, 406)
                                } else {
                                    showToast(e.message ?: "")
                                }
                            } else {
                                showToast(e.message ?: "")
                            }
                        }
                        // Every error branch closes the activity, including the toast-only ones.
                        finish()
                    }
                })
        }
    }

    override fun onDestroy() {
        if (window != null && window.attributes != null) {
            // Converts back to the window's 0–1 scale; for example, a saved 125 becomes 125 / 255
            // ≈ 0.49.
            window.attributes.screenBrightness = brightness / 255.0f
        }
        super.onDestroy()
        binding.lavScan.clearAnimation()
        // Stops the discovery check that startDiscovered may have left running.
        MeshManager.getInstance().aliManager.disposeCheck()
    }


    /**
     * Shared failure report that closes the dialog and sends VIOT_CODE_FAIL with genErrorCode(9,
     * code), where the codes are 401, 404, 405 or 406; it does not finish the activity, so each
     * caller does that.
     */
    private fun goToError(deviceList: ArrayList<ConfigModel>, code: Int) {
        cancelProgressDialog()
        ConnectDeviceUtils.goConnectFail(
            1005,
            1,
            deviceList,
            arrayListOf(),
            ViotSDKErrorCode.VIOT_CODE_FAIL,
            DeviceConnectError.genErrorCode(9, code)
        )
    }
}
