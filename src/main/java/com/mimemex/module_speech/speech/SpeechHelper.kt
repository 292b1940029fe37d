/*
 * Gates the start of speech features behind two pre-steps: an optional one-time voice guide dialog
 * and the record-audio runtime permission. checkPreSteps drives the flow. While the stored guide
 * flag is on, it shows the guide through showGuide, then checks the permission and requests it if
 * needed; every path ends by passing true or false to the caller's callback. The guide flag lives
 * in SpeechPreference and is shared by checkShowGuidance, setGuideTipState and getGuideTipState,
 * and confirming the guide turns it off.
 */
package com.mimemex.module_speech.speech

import android.Manifest
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.base.utils.MPermissions
import com.mimemex.base.utils.OnPerCallback
import com.mimemex.lib_base.util.DialogUtils
import com.mimemex.module_speech.R
import com.mimemex.module_speech.ui.dialog.VoiceGuideDialog
import com.mimemex.speech.preference.SpeechPreference

class SpeechHelper(private val context: Context) : ISpeechHelper {

    companion object {
        private val TAG = SpeechHelper::class.java.simpleName
        private val PERMISSIONS_SPEECH = arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    private fun checkPermission(context: Context): Boolean = MPermissions.isGranted(context, PERMISSIONS_SPEECH)

    /**
     * Runs the request on the given context when it is an Activity, otherwise on the current top
     * activity, because both the permission request and the reject dialog are built on an
     * Activity.
     */
    internal fun requestPermission(context: Context, callback: ((Boolean) -> Unit)?) {
        val activity = if (context is Activity) context else ActivityUtils.getTopActivity()
        MPermissions.with(activity)
            .permission(PERMISSIONS_SPEECH)
            .setPermissionsDesc(context.getString(R.string.mimemex_permission_audio))
            .setPermissionsPurpose(context.getString(R.string.mimemex_permission_audio_purpose))
            .request(object : OnPerCallback {
                // Any grant reports true; the all flag is not checked.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    callback?.invoke(true)
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    // A permanent denial ends at false with no dialog. A plain denial shows a tip
                    // dialog: one of its buttons re-runs this request so the user is asked again,
                    // and the other reports false.
                    if (never) {
                        callback?.invoke(false)
                    } else {
                        val title = context.getString(R.string.mimemex_tips)
                        val content = context.getString(R.string.speech_permission_reject_tip)
                        val cancelText = context.getString(R.string.cancel)
                        val confirmText = context.getString(R.string.confirm)
                        DialogUtils.showCommonDialog(activity, title, content, cancelText, confirmText,
                            DialogUtils.CallBack<Any?> {
                                requestPermission(activity, callback)
                            },
                            DialogUtils.CallBack<Any?> {
                                callback?.invoke(false)
                            }
                        )
                    }
                }
            })
    }

    private fun checkShowGuidance(): Boolean = SpeechPreference.getSpeechGuidanceTipsState(context)

    /**
     * The guide is shown only if the chosen activity is still alive, otherwise false is reported
     * at once. The dialog is built inside runOnUiThread, so this can be called from any thread.
     */
    private fun showGuide(callback: ((Boolean) -> Unit)?) {
        val activity = if (context is Activity) context else ActivityUtils.getTopActivity()
        if (!activity.isDestroyed) {
            activity.runOnUiThread {
                var dialog = VoiceGuideDialog(activity)
                // Confirming turns the guide flag off so the guide is not shown again, reports
                // true, then drops the listener so the callback is not run a second time.
                dialog.setOnConfirmListener(object : VoiceGuideDialog.OnConfirmListener {
                    override fun onConfirm() {
                        setGuideTipState(false)
                        callback?.invoke(true)
                        dialog.setOnConfirmListener(null)
                    }
                })
                dialog.show()
            }
        } else {
            callback?.invoke(false)
        }
    }

    // Shows the voice guide first when enabled, then makes sure the audio permission is granted.
    override fun checkPreSteps(skipGuide: Boolean, callback: ((Boolean) -> Unit)?) {
        if (skipGuide || !checkShowGuidance()) {
            if (!checkPermission(context)) {
                requestPermission(context) {
                    callback?.invoke(it)
                }
            } else {
                callback?.invoke(true)
            }
        } else {
            // After the guide is confirmed, the flow re-enters with skipGuide true so the guide is
            // not checked twice. For example, with the flag on and the permission missing, the
            // path is guide, then permission request, then the request's result.
            showGuide {
                if (it) {
                    checkPreSteps(true, callback)
                } else {
                    callback?.invoke(false)
                }
            }
        }
    }

    override fun showMsg(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun setGuideTipState(enable: Boolean) {
        SpeechPreference.saveSpeechGuidanceTipsState(context, enable)
    }

    override fun getGuideTipState(): Boolean = SpeechPreference.getSpeechGuidanceTipsState(context)

}
