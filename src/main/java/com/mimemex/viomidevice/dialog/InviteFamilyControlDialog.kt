/*
 * Bottom-anchored dialog for inviting someone into a family. Tapping invite calls
 * DeviceApi.shareFamily for familyId with privilegeGroup 2. On success it builds a JSON share
 * payload from the returned mini-program fields and passes it, with a bundled thumbnail bitmap, to
 * DeviceRouter.shareWX, then dismisses. Tapping the cancel icon notifies the caller's
 * DialogCallBack and dismisses. Each Rx subscription goes into a lazily created
 * CompositeDisposable that is disposed on window detach, so a pending request cannot call
 * shareReal or dismiss afterwards. Show, close and invite actions are each recorded through
 * StatisticsUtil2.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.databinding.DialogInviteFamilyControlBinding
import com.mimemex.viomidevice.manager.NPSRecordManager
import com.mimemex.viomidevice.model.bean.FamilyShare
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class InviteFamilyControlDialog(
    private val context: Activity,
    private val familyId: Long,
    private val callBack: DialogCallBack
) : Dialog(context, R.style.V5_AlertDialog) {
    /**
     * In the shown code cancel() is called only from the cancel icon, not after a successful
     * share.
     */
    interface DialogCallBack {
        fun cancel()
    }

    private lateinit var binding: DialogInviteFamilyControlBinding
    /**
     * Null until the first addDisposable and again after detach; a later addDisposable creates a
     * fresh container.
     */
    private var compositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInviteFamilyControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Outside taps cannot close it; the back key is not blocked here and does not call
        // cancel().
        setCanceledOnTouchOutside(false)
        initData()
    }

    /**
     * Runs from onCreate after the binding is inflated, because the listeners need its views.
     */
    private fun initData() {
        binding.ivCancel.setOnClickListener {
            callBack.cancel()
            dismiss()
            StatisticsUtil2.writeClickStatistics("click_homemap_applet_appinvite_close")
        }
        binding.tvInvite.setOnClickListener {
            shareWX()
            StatisticsUtil2.writeClickStatistics(
                "click_homemap_applet_appinvite_accept",
                MParams().add("source_type", NPSRecordManager.INSTANCE.hasCheckNps).json
            )
        }
    }

    /**
     * Each tap starts its own request and subscription; nothing here blocks repeated taps while
     * one is pending.
     */
    private fun shareWX() {
        val observable = DeviceApi.getService()
            .shareFamily(
                MParams().add("familyId", familyId).add("privilegeGroup", 2).jsonRequestBody
            )
            .compose(SchedulerProvider.SchedulersTransformer1())
        val disposable =
            observable.subscribe({ share: FamilyShare ->
                VAppLog.d(
                    "InviteFamilyControlDialog",
                    "shareFamily result:" + share.result
                )
                // The thumbnail bitmap is decoded again from the drawable on every successful
                // response.
                shareReal(
                    share.result,
                    BitmapFactory.decodeResource(context.resources, R.drawable.img_share_family)
                )
                // Dismisses once shareReal has handed the payload off, without waiting for the
                // share result.
                dismiss()
            }) { throwable: Throwable ->
                throwable.printStackTrace()
                // On failure the dialog stays open and shows the error message, so the user can
                // tap invite again.
                Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
            }
        addDisposable(disposable)
    }

    /**
     * The title and desc both get the same string with the inviter nickname inserted between the
     * quote marks. If JSON building throws, nothing is shared and the error is only printed, but
     * the caller still dismisses.
     */
    private fun shareReal(requestResult: FamilyShare.ResultBean, thumb: Bitmap) {
        try {
            val jsonObject = JSONObject()
            val title: String = "加入“" + requestResult.inviterUserNickname + "”家庭，快来和我一起畅享智能"
            val webPageUrl: String =
                "https://wechat-share.example/v1.0/views/vmall/index.html?referee=&source_channel=&#!/%23%2F"
            jsonObject.put("webPageUrl", webPageUrl)
            jsonObject.put("miniProgramType", requestResult.mpProgramType)
            jsonObject.put("userName", requestResult.mpProgramUserName)
            jsonObject.put("path", requestResult.mpProgramPath)
            jsonObject.put("title", title)
            jsonObject.put("desc", title)
            jsonObject.put("withShareTicket", true)
            // The Boolean? result is only logged and changes no dialog state.
            DeviceRouter.getInstance().shareWX(jsonObject, thumb) { b: Boolean? ->
                VAppLog.d(
                    "InviteFamilyControlDialog",
                    "shareWX:" + b
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun show() {
        // super.show() must run first so the window exists before its attributes are changed.
        super.show()
        window?.let { win ->
            val lp = win.attributes
            lp?.gravity = Gravity.BOTTOM
            // Full screen pixel width at the bottom, with height wrapping the content.
            lp?.width = context.resources.displayMetrics.widthPixels
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            // Reassigning attributes is what applies the edited LayoutParams to the window.
            win.attributes = lp
        }
        // Logged on every show() call, not once per dialog instance.
        StatisticsUtil2.writeShowStatistics("show_homemap_applet_appinvite")
    }

    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * Disposing cancels a pending shareFamily call. Nulling the field lets a later addDisposable
     * start a new container, because RxJava disposes anything added to an already disposed
     * CompositeDisposable.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }
    }
}
