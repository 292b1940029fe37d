/*
 * Hosts the single-device OTA screen by reading a device id from the launch extras and placing an
 * OtaSingleFragment for it in the container. The shared isUpdating flag decides whether the back
 * arrow or system back leaves at once or opens OtaStopDialog instead.
 */
package com.realsil.ota.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ClickUtils
import com.ixreno.ota.lib.R
import com.ixreno.ota.lib.databinding.ActivityOtaSingleBinding
import com.realsil.ota.dialog.OtaStopDialog
import com.mimemex.commonviomi.activity.BaseTitleBarActivity

@Route(path = "/bleOta/OtaSingleActivity")
class OtaSingleActivity: BaseTitleBarActivity() {
    companion object {
        var isUpdating = false // 固件更新中，退出时 或 手机返回，或 点叉叉，或 退按钮。要提示不能退出时
        private const val TAG = "OtaSingleActivity"

    }

    private lateinit var binding: ActivityOtaSingleBinding
    private var cancelAlertDialog: AlertDialog? = null

    override fun getContentViewId(): Int {
        return 0
    }
    override fun getTargetView(): View {
        // binding is lateinit and first set here, so initListener and the back handlers need this
        // call to have run first.
        binding = ActivityOtaSingleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun isTitleBar(): Boolean {
        return false
    }

    /**
     * Android calls this overload only for activities with a persistable mode; it just forwards to
     * super.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initView() {
        initListener()
        // 拿到did 启动ota界面
        val extras = intent.extras
        val did = if (extras != null) {
            // A missing did yields null, and a non-numeric one makes toLong throw.
            val devId = extras.getString("did")?.toLong()
            devId
        } else {
            null
        }
        // Without a did no fragment is added and the container stays empty.
        if (did != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frag_container, OtaSingleFragment(did))
                .commit()
        }
    }

    private fun initListener() {
        // Debounced so that quick repeated taps do not finish the activity or open the dialog
        // twice.
        ClickUtils.applyGlobalDebouncing(binding.ivBack) { v: View? ->
            if (isUpdating) {
                showBackAlertDialog()
            }else{
                finish()
            }
        }
    }
    // 固件更新，手机返回
    override fun onBackPressed() {
        if (isUpdating) {
            showBackAlertDialog()
        }else {
            super.onBackPressed()
        }
    }
    // 显示确认停止升级弹窗
    private fun showBackAlertDialog() {
        OtaStopDialog(this).show()
    }
}
