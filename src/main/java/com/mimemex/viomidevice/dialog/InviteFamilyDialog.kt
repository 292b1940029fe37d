/*
 * Bottom dialog for inviting members into the family given by familyId, at a permission level held
 * in limit (3 by default, 2 for the other choice). The lvMimemex option hands familyId and limit
 * to DeviceRouter.goShareFamily and closes. The lvWechat option first asks DeviceApi.shareFamily
 * for invite data, then shareReal packs it into a JSON message for DeviceRouter.shareWX. Each
 * request's Disposable goes into a lazily created CompositeDisposable, which is disposed when the
 * dialog leaves the window.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.databinding.DialogInviteFamilyBinding
import com.mimemex.viomidevice.model.bean.FamilyShare

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

private const val TAG = "InviteFamilyDialog"

class InviteFamilyDialog(
    private val context: Activity, private val familyId: Long,
    private val callBack: DialogCallBack
) : Dialog(context, R.style.V5_AlertDialog) {
    private lateinit var binding: DialogInviteFamilyBinding

    /**
     * Implemented by the caller; only the tvCancel button calls cancel(), and it does so just
     * before dismissing.
     */
    interface DialogCallBack {
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInviteFamilyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Taps outside do not close the dialog.
        setCanceledOnTouchOutside(false)
        initData()
    }

    /**
     * Privilege value sent as privilegeGroup and passed to goShareFamily; 3 goes with the first
     * label set in initData, 2 with the other.
     */
    private var limit = 3

    private fun initData() {
        binding.tvCancel.setOnClickListener {
            callBack.cancel()
            dismiss()
        }
        // Flips the option list's visibility and swaps the arrow icon with it, so the two always
        // stay in step.
        binding.lvLimit.setOnClickListener {
            if (binding.lvLimitCheck.visibility == View.VISIBLE) {
                binding.lvLimitCheck.visibility = View.GONE
                binding.ivArrow.setImageResource(R.drawable.lists_button_more_up)

            } else {
                binding.lvLimitCheck.visibility = View.VISIBLE
                binding.ivArrow.setImageResource(R.drawable.lists_button_more_down)
            }
        }
        binding.lvWechat.setOnClickListener {
            shareWX()
        }
        binding.lvMimemex.setOnClickListener {
            DeviceRouter.getInstance().goShareFamily(context, familyId, limit)
            dismiss()
        }
        // Each option sets the label, the limit value and both check icons together, so exactly
        // one option shows as selected.
        binding.lvLimitNormal.setOnClickListener {
            binding.tvLimit.setText("普通权限")
            limit = 2
            binding.ivCheckNormal.setImageResource(R.drawable.icon_switch_selected)
            binding.ivCheckHigh.setImageResource(R.drawable.bg_ring_gray)
        }
        binding.lvLimitHigh.setOnClickListener {
            binding.tvLimit.setText("高级权限")
            limit = 3
            binding.ivCheckHigh.setImageResource(R.drawable.icon_switch_selected)
            binding.ivCheckNormal.setImageResource(R.drawable.bg_ring_gray)
        }
        // Starting state matches the lvLimitHigh choice, limit = 3; the lvLimit row itself is then
        // hidden.
        binding.tvLimit.setText("高级权限")
        limit = 3
        binding.ivCheckHigh.setImageResource(R.drawable.icon_switch_selected)
        binding.ivCheckNormal.setImageResource(R.drawable.bg_ring_gray)
        binding.lvLimit.visibility = View.GONE
    }


    /**
     * On success the dialog shares, then dismisses. On failure it shows the error message as a
     * toast and stays open, so the user can retry. The subscription is tracked so a reply that
     * arrives after the dialog is detached is dropped.
     */
    private fun shareWX() {
        addDisposable(DeviceApi.getService().shareFamily(
            MParams().add("familyId", familyId).add("privilegeGroup", limit)
                .getJsonRequestBody()
        )
            .compose(SchedulerProvider.SchedulersTransformer1<FamilyShare>())
            .subscribe(
                { t ->

                    VAppLog.d(TAG, "shareFamily result:${t.result}")
                    val result = t.result
                    // Thumbnail for the share message is decoded from a bundled drawable on each
                    // success.
                    val thumb = BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.img_share_family
                    )

                    shareReal(result, thumb)
                    dismiss()
                },
                { t: Throwable ->
                    t.printStackTrace()
                    Toast.makeText(
                        context,
                        t.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }))
    }

    /**
     * Fills the mini-program fields from the server reply, and uses the inviter's nickname in the
     * title. A JSONException is only printed, so in that case nothing is shared and no error is
     * shown.
     */
    private fun shareReal(requestResult: FamilyShare.ResultBean, thumb: Bitmap) {
        try {
            val jsonObject = JSONObject()

            val title = "加入“${requestResult.inviterUserNickname}”家庭，快来和我一起畅享智能"
            // The same text serves as both title and description.
            val desc = title
            jsonObject.put(
                "webPageUrl",
                "https://share.example/v1.0/views/vmall/index.html?referee=&source_channel=&#!/%23%2F"
            )
            jsonObject.put("miniProgramType", requestResult.mpProgramType)
            jsonObject.put("userName", requestResult.mpProgramUserName)
            jsonObject.put("path", requestResult.mpProgramPath)

            jsonObject.put("title", title)
            jsonObject.put("desc", desc)
            jsonObject.put("withShareTicket", true)


            // The callback only logs the Boolean outcome; the dialog has already been dismissed by
            // then.
            DeviceRouter.getInstance()
                .shareWX(jsonObject, thumb) { b: Boolean? ->
                    VAppLog.d(TAG, "shareWX:$b")
                }


        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }


    override fun show() {
        super.show()
        // Attributes are changed after super.show(), once the window is set up: the dialog sits at
        // the bottom, spans the full screen width, and is as tall as its content.
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = context.getResources().getDisplayMetrics().widthPixels
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window.attributes = layoutParams
        }
    }

    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Creates the container on first use, and again after onDetachedFromWindow has nulled it,
     * because a disposed CompositeDisposable disposes anything added to it later.
     */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * Disposing here cancels a pending shareFamily request, so its callbacks never touch a
     * detached dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
    }
}
