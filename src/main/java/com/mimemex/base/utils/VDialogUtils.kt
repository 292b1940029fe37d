/*
 * Shows a two-button permission request dialog and reports the user's choice through an optional
 * callback. The full method builds a VDialog message dialog whose title is a string resource
 * formatted with titleDesc. The two shorter overloads fill in the missing button labels from
 * string resources and delegate to it. The callback receives false for the disagree button or the
 * Back key, and true for the agree button.
 */
package com.mimemex.base.utils

import android.content.Context
import android.view.KeyEvent
import com.mimemex.base.R
import com.mimemex.vmui.Dialog.VDialog

object VDialogUtils {
    /**
     * @param titleDesc: 说明需要用于哪个应用的权限或用于什么地方 如app的单一使用时，可能需要传入app名，或该应用，网关的ip地址，网关或设备的wifi名、用户登录的手机号或昵称等，该文案可根据不同的场景变换，请以上文案仅用于参考
     * @param message: 说明为什么需要该权限，如：录音、android.Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    @JvmStatic
    fun permissionDialog(context: Context, titleDesc: String, message: String, agree: String = context.getString(R.string.agree), disagree: String = context.getString(R.string.disagree), callback: ((agree: Boolean) -> Unit)?) {
        VDialog.MessageDialogBuilder(context)
                .setActionContainerOrientation(0)
                .setActionContainerMargin(26, 26, 0, 33)
                .setActionHeight(48)
                .setCanceledOnTouchOutside(false)
                .setTitle(context.getString(R.string.request_permission_to_use_on).format(titleDesc))
                .setMessage(message)
                .addAction(disagree, 10, 2) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before the callback runs, so the callback always
                    // sees it closed.
                    callback?.invoke(false)
                }
                .addAction(agree, 3, 0) { dialog, _ ->
                    dialog.dismiss()
                    callback?.invoke(true)
                }
                .createDialog().apply { setOnKeyListener { di, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.action) {
                        di.dismiss()
                        callback?.invoke(false)
                    }
                    return@setOnKeyListener true
                } }
                .show()
    }

    @JvmStatic
    fun permissionDialog(context: Context, titleDesc: String, message: String, agree: String, callback: ((Boolean) -> Unit)?) {
        permissionDialog(context, titleDesc, message, agree, context.getString(R.string.disagree), callback)
    }

    @JvmStatic
    fun permissionDialog(context: Context, titleDesc: String, message: String, callback: ((Boolean) -> Unit)?) {
        permissionDialog(context, titleDesc, message, context.getString(R.string.agree), context.getString(R.string.disagree), callback)
    }
}
