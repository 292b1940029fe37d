/*
 * Gates use of a device plugin on the user accepting its user agreement and privacy policy.
 * checkAgree asks the server whether this plugin version was already accepted. If it was not,
 * showDialog opens a dialog that cannot be cancelled, and a confirm there calls agree to record
 * acceptance before the caller's callback runs. showDialog picks a radar layout for models in
 * RADAR_VIEW_MODEL, where a checkbox must be ticked and an exit is reported through
 * rejectPluginAgreeSecret; other models get a plain layout with two links. Every link opens its
 * agreement URL in UMWebActivity, and callers reach the class through the shared lazy singleton
 * instance.
 */
package manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.bean.PluginSecretBean
import com.mimemex.iot.R
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.api.retorfit.DeviceRequest
import com.mimemex.viomidevice.databinding.DialogPluginLicenseBinding
import com.mimemex.viomidevice.model.bean.WebBaseModel
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

import mall.web.UMWebActivity

class PluginSecretManager {

    /**
     * Holds the subscriptions started by checkAgree and rejectPluginAgreeSecret, shared by every
     * caller of the singleton instance.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Sends pid (parsed with toLong, null sent as 0), did and version to selectAgreeSecret; a
     * non-numeric pid throws NumberFormatException before any request is made.
     */
    @SuppressLint("CheckResult")
    fun checkAgree(
            context: Context,
            secretBean: PluginSecretBean,
            callback: (success: Boolean, msg: String) -> Unit
    ) {
        compositeDisposable.add(
                DeviceApi.getService().selectAgreeSecret(
                        secretBean.pid?.toLong() ?: 0,
                        secretBean.did,
                        secretBean.version
                ).compose(SchedulerProvider.SchedulersTransformer1())
                        .compose(ResponseTransformer2.handleResult())
                        .subscribe(
                                { result ->
                                    if (result) {
                                        // Acceptance is already on record, so no dialog is shown.
                                        callback.invoke(true, "success")
                                    } else {
                                        // Not yet accepted: the dialog's true or false decides
                                        // whether acceptance is recorded.
                                        showDialog(context, secretBean) { secret ->
                                            if (secret) {
                                                // Confirm records acceptance on the server, then
                                                // forwards agree's message to the caller.
                                                agree(secretBean.pid ?: "", secretBean.did, secretBean.version ?: "") { success, msg ->
                                                    callback.invoke(true, msg)
                                                }
                                            } else {
                                                // Exit or close reaches the caller as false with an
                                                // empty message.
                                                callback.invoke(false, "")
                                            }
                                        }
                                    }
                                },
                                {
                                    // A failed check is logged and still reported as true with the
                                    // error text, so the caller goes on without showing the
                                    // dialog.
                                    VAppLog.e(TAG, it.message)
                                    callback.invoke(true, it.message?.toString() ?: "secret request error")
                                }
                        )
        )
    }

    /**
     * Tells the server the user declined. It is reached only from the exit button of a radar-model
     * dialog, and its result is only logged, without the ResponseTransformer2 step used elsewhere.
     */
    fun rejectPluginAgreeSecret(secretBean: PluginSecretBean) {
        compositeDisposable.add(
                DeviceRequest().rejectPluginAgreeSecret(
                        secretBean.pid?.toLong() ?: 0,
                        secretBean.did ?: "",
                        secretBean.version ?: ""
                ).compose(SchedulerProvider.SchedulersTransformer1())
                        .subscribe(
                                {
                                    VAppLog.i(TAG, "rejectPluginAgreeSecret result $it")
                                },
                                {
                                    VAppLog.e(TAG, it.message)
                                }
                        )
        )
    }

    /**
     * Radar layout shows radarPrivacyView and hides the four plain text and link views. Its links
     * open the same pages as the plain layout.
     */
    fun showRadarContentView(view: DialogPluginLicenseBinding, secretBean: PluginSecretBean) {
        view.radarPrivacyView.visibility = View.VISIBLE;
        view.tvText1.visibility = View.GONE
        view.licenseEnter.visibility = View.GONE
        view.tvText2.visibility = View.GONE
        view.usedLicenseEnter.visibility = View.GONE
        view.radarPrivacyView.setOnAgreeStatusListener {
            // Dims confirm to 0.4 until the checkbox is ticked, then restores 1. This is only
            // visual: the confirm listener in showDialog does the real check through
            // isAgreeProtocol.
            view.licenseConfirm.alpha = if (it) 1f else 0.4f
        }.setOnUserUserProcolClickListener {
            onUserProcolClick(view.radarPrivacyView, secretBean)
        }.setOnPrivcayClickListener {
            onPrivacyClick(view.radarPrivacyView, secretBean)
        }
    }

    /**
     * Passes a WebBaseModel in the "webdata" extra. FLAG_ACTIVITY_NEW_TASK is needed because
     * view.context may not be an Activity, and Android refuses to start an activity from a
     * non-Activity context without it.
     */
    fun onPrivacyClick(view: View, secretBean: PluginSecretBean) {
        val bean = WebBaseModel()
        bean.name = view.context.getString(R.string.common_privacy_policy)
        bean.url = secretBean.concealAgreementUrl
        bean.isFullScreen = false
        bean.webHandleBack = false
        val bundle = Bundle()
        bundle.putParcelable("webdata", bean)
        val intent = Intent(view.context, UMWebActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        view.context.startActivity(intent)
    }

    /**
     * Same steps as onPrivacyClick, with the user agreement title and URL.
     */
    fun onUserProcolClick(view: View, secretBean: PluginSecretBean) {
        val bean = WebBaseModel()
        bean.name = view.context.getString(R.string.common_user_protocol)
        bean.url = secretBean.userAgreementUrl
        bean.isFullScreen = false
        bean.webHandleBack = false
        val bundle = Bundle()
        bundle.putParcelable("webdata", bean)
        val intent = Intent(view.context, UMWebActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        view.context.startActivity(intent)
    }

    /**
     * Plain layout for models outside RADAR_VIEW_MODEL, with two text links.
     */
    fun showOtherContentView(view: DialogPluginLicenseBinding, secretBean: PluginSecretBean) {
        view.radarPrivacyView.visibility = View.GONE
        view.tvText1.visibility = View.VISIBLE
        view.licenseEnter.visibility = View.VISIBLE
        view.licenseEnter.setOnClickListener {
            goTolicensePage(it, secretBean)
        }
        view.tvText2.visibility = View.VISIBLE
        view.usedLicenseEnter.visibility = View.VISIBLE
        view.usedLicenseEnter.setOnClickListener {
            goToPrivacyPage(it, secretBean)
        }
        // These texts replace whatever the layout set. A View keeps one click listener, so the
        // listeners set below replace the earlier ones and open the same pages.
        view.licenseEnter.text = view.licenseEnter.context.getString(R.string.protocol_user_agreement)
        view.licenseEnter.setOnClickListener {
            onUserProcolClick(view.licenseEnter, secretBean)
        }
        view.usedLicenseEnter.text = view.licenseEnter.context.getString(R.string.protocol_privacy_policy)
        view.usedLicenseEnter.setOnClickListener {
            onPrivacyClick(view.usedLicenseEnter, secretBean)
        }
    }

    /**
     * Opens the same page as onUserProcolClick; goToPrivacyPage matches onPrivacyClick.
     */
    fun goTolicensePage(view: View, secretBean: PluginSecretBean) {
        val bean = WebBaseModel()
        bean.name = view.context.getString(R.string.common_user_protocol)
        bean.url = secretBean.userAgreementUrl
        bean.isFullScreen = false
        bean.webHandleBack = false
        val bundle = Bundle()
        bundle.putParcelable("webdata", bean)
        val intent = Intent(view.context, UMWebActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        view.context.startActivity(intent)
    }

    fun goToPrivacyPage(view: View, secretBean: PluginSecretBean) {
        val bean = WebBaseModel()
        bean.name = view.context.getString(R.string.common_privacy_policy)
        bean.url = secretBean.concealAgreementUrl
        bean.isFullScreen = false
        bean.webHandleBack = false
        val bundle = Bundle()
        bundle.putParcelable("webdata", bean)
        val intent = Intent(view.context, UMWebActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        view.context.startActivity(intent)
    }

    /**
     * Inflates against the top activity, not the context argument, so the dialog belongs to
     * whichever activity is in front. Because it cannot be cancelled, only exit, confirm or the
     * radar close icon end it, and each of these calls callback once.
     */
    @SuppressLint("CheckResult")
    fun showDialog(
            context: Context,
            secretBean: PluginSecretBean,
            callback: (secret: Boolean) -> Unit
    ) {
        val viewBinding = DialogPluginLicenseBinding.inflate(LayoutInflater.from(ActivityUtils.getTopActivity() as Context))
        // For example, model "viot.occupySensor.r7" is in the array and gets the radar layout; any
        // other model, null included, gets the plain one.
        val isRadarView = RADAR_VIEW_MODEL.contains(secretBean.model)
        val dialog = MLAlertDialog.Builder(viewBinding.root.context)
                .setView(viewBinding.root, 0, 0, 0, 0, true)
                .setCancelable(false)
                .show()

        // Radar models also tell the server about the refusal before the dialog closes with false.
        viewBinding.licenseExit.setOnClickListener {
            if (isRadarView) {
                rejectPluginAgreeSecret(secretBean)
            }
            dialog.dismiss()
            callback.invoke(false)
        }
        viewBinding.licenseConfirm.setOnClickListener {
            // Radar devices need the protocol checkbox ticked before confirming
            if (isRadarView && !viewBinding.radarPrivacyView.isAgreeProtocol) {
                // The dialog stays open after the toast, and callback is not called.
                ToastUtils.showShort(context.getString(com.mimemex.push.R.string.pls_agree_protocol_first))
                return@setOnClickListener
            }
            dialog.dismiss()
            callback.invoke(true)
        }
        // Same test as isRadarView.
        if (RADAR_VIEW_MODEL.contains(secretBean.model)) {
            showRadarContentView(viewBinding, secretBean)
            // Starts dimmed to match the unticked checkbox, until the agree-status listener
            // changes it.
            viewBinding.licenseConfirm.alpha = 0.4f
            viewBinding.ivClose.visibility = View.VISIBLE
            // The close icon exists only for radar models. It is debounced so a double tap cannot
            // fire callback twice, and unlike exit it does not call rejectPluginAgreeSecret.
            ClickUtils.applySingleDebouncing(viewBinding.ivClose) {
                dialog.dismiss()
                callback.invoke(false)
            }
        } else {
            showOtherContentView(viewBinding, secretBean)
        }
    }

    /**
     * Parses pid with toLong, so an empty or non-numeric pid throws before subscribing. The
     * Disposable is returned to the caller rather than added to compositeDisposable, and success
     * reaches the callback as true with "success".
     */
    fun agree(
            pid: String,
            did: String?,
            version: String,
            callback: (success: Boolean, msg: String) -> Unit
    ): Disposable {
        return DeviceApi.getService().agreeSecret(
                pid.toLong(),
                did,
                version
        ).compose(SchedulerProvider.SchedulersTransformer1())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(
                        {
                            callback.invoke(true, "success")
                        },
                        {
                            VAppLog.e(TAG, it.message)
                            callback.invoke(false, it.message?.toString() ?: "agree fail")
                        }
                )
    }

    /**
     * Holds the log tag, the radar model list and the singleton.
     */
    companion object {
        private const val TAG = "PluginSecretManager"

        // Models whose license dialog shows the radar privacy view
        val RADAR_VIEW_MODEL = arrayOf(
                "viot.occupySensor.r7"
        )

        /**
         * Created on first access under a lock, so all callers share one instance and its
         * compositeDisposable.
         */
        @JvmStatic
        val instance: PluginSecretManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
            PluginSecretManager()
        })
    }
}
