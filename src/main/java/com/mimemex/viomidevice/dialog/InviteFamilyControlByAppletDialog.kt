/*
 * Shows a bottom-anchored invitation sheet whose title, thumbnail, animation, share title and
 * statistics keys are chosen in initData from `type`, and for two guidance states also from
 * `model`. The invite button asks DeviceApi.shareFamily for share data, then shareReal packs the
 * server's mini-program fields into JSON and passes them with the chosen bitmap to
 * DeviceRouter.shareWX. The other buttons close the sheet, open a web page for virtual members, or
 * route to the phone-number share screen. Each pending request is kept in compositeDisposable,
 * which is disposed when the dialog leaves its window.
 */
package com.mimemex.viomidevice.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.BaseWebModel
import com.mimemex.commonviomi.util.H5UrlManagerUtils
import com.mimemex.lib_base_mimemex.bean.enums.GuidanceState
import com.mimemex.module_device.ui.activity.DeviceWebActivity
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.databinding.DialogInviteFamilyControlByAppletBinding
import com.mimemex.viomidevice.model.bean.FamilyShare
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

/**
 * Dialog bound to an Activity context, which is used for resources, toasts and routing. familyId
 * and limit go to the server and to the share router. type selects the layout branch. sourceType
 * is added to the invite click statistic only when it is non-empty.
 */
class InviteFamilyControlByAppletDialog(private val context: Activity, private val familyId: Long, private val model: String?, private val type: String?, private val sourceType: String?, private val callBack: DialogCallBack) :
    Dialog(context, R.style.V5_AlertDialog) {

    private lateinit var binding: DialogInviteFamilyControlByAppletBinding
    /**
     * Every branch of initData assigns this, so it is set before any click can start shareWX,
     * whose success handler reads it as the thumbnail.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Sent as privilegeGroup in the shareFamily request and as the limit argument of
     * goShareFamily, so both invite paths use the same value.
     */
    private val limit = 3
    /**
     * Used as both the title and the description of the shared mini-program card.
     */
    private var shareTitle: String = ""

    /**
     *事件
     */
    private var compositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInviteFamilyControlByAppletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //点击外部不消失
        setCanceledOnTouchOutside(false)
        // Must run after setContentView, because every step in initData writes to views of the
        // inflated binding.
        initData()
    }

    private fun initData() {
        // Only the final fallback branch keeps this default; every other branch replaces it.
        // clickCategory is replaced in every branch.
        var showStatistic = "show_share_action_adddev"
        var clickCategory = ""
        binding.lottieAnimationView.clearAnimation()
        // The three string keys are checked first. Any other value, including null, is compared
        // with the numeric GuidanceState codes turned into strings, and an unmatched value reaches
        // the last else.
        when (type) {
            "HomeMapIndex_FamilyShare" -> {
                binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title)
                clickCategory = "click_share_action_family_wechat"
                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                shareTitle = context.getText(R.string.guide_sharing_invite_family_wx_title).toString()
                showStatistic = "show_share_action_family"
            }
            "Common_FamilyShare" -> {
                binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title)
                clickCategory = "click_share_action_family_wechat"
                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                binding.tvInvite.text = context.getString(R.string.guide_sharing_invite_family_submit_btn)
                binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                shareTitle = context.getText(R.string.guide_sharing_invite_family_wx_title).toString()
                // Common and Native differ only in that Native also hides ivDiverVertical and
                // tvInviteByVirtual.
                binding.llOtherWay.visibility = View.VISIBLE
                showStatistic = "show_share_action_family"
            }
            "Native_FamilyShare" -> {
                binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title)
                clickCategory = "click_share_action_family_wechat"
                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                binding.tvInvite.text = context.getString(R.string.guide_sharing_invite_family_submit_btn)
                binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                shareTitle = context.getText(R.string.guide_sharing_invite_family_wx_title).toString()
                binding.llOtherWay.visibility = View.VISIBLE
                binding.ivDiverVertical.visibility = View.GONE
                binding.tvInviteByVirtual.visibility = View.GONE
                showStatistic = "show_share_action_family"
            }
            else -> {
                // Both guidance states share the share title and the model-based choice of
                // thumbnail and animation below. Only the title, description and statistics keys
                // differ between them.
                if (type == GuidanceState.FIRST_BIND_DEVICE.code.toString() || type == GuidanceState.ENTER_THE_PLUGIN_PAGE.code.toString()) {
                    if (type == GuidanceState.FIRST_BIND_DEVICE.code.toString()) {
                        //首次绑定设备
                        binding.ivUnlockDevice.visibility = View.VISIBLE
                        // Only the first-bind state shows the unlock image, swaps the window
                        // background and hides the description.
                        binding.rlShareWindow.background = AppCompatResources.getDrawable(context, R.drawable.bg_replace_device_dialog_normal)
                        binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title)
                        binding.tvDesc.text = ""
                        binding.tvDesc.visibility = View.GONE
                        clickCategory = "click_share_action_adddev_wechat"
                        showStatistic = "show_share_action_adddev"
                    }
                    if (type == GuidanceState.ENTER_THE_PLUGIN_PAGE.code.toString()) {
                        //进入插件页
                        binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title_plugin)
                        clickCategory = "click_share_action_plugins_wechat"
                        showStatistic = "show_share_action_plugins"
                    }
                    shareTitle = context.getText(R.string.guide_sharing_invite_family_wx_title).toString()
                    model?.let {
                        // Substrings are tested in this order, and the first match wins. For
                        // example, a model such as "x.fridge.v2" gets the fridge images. A null
                        // model, or one that contains none of the substrings, falls back to the
                        // air-conditioner images.
                        when {
                            model.contains("aircondition") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                            }
                            model.contains("fridge") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_fridge)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_fridge)
                            }
                            model.contains("washer") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_washer)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_washer)
                            }
                            model.contains("waterpuri") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_waterpuri)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_waterpuri)
                            }
                            model.contains("waterheater") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_waterheater)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_waterheater)
                            }
                            model.contains("hood") -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_hood)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_hood)
                            }
                            else -> {
                                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                                binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                            }
                        }
                    } ?: run {
                        bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                        binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                    }
                } else if (type == GuidanceState.EXECUTE_MANUAL_SCENE.code.toString()) {
                    //执行手动场景
                    binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title_executescene)
                    clickCategory = "click_share_action_scene_wechat"
                    shareTitle = context.getText(R.string.guide_sharing_invite_family_scene_wx_title).toString()
                    bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_scene)
                    binding.lottieAnimationView.setAnimation(R.raw.share_scene)
                    showStatistic = "show_share_action_scene"
                } else if (type == GuidanceState.ENTER_THE_PROGRAM_PAGE.code.toString()) {
                    //进入方案页
                    binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title_solution)
                    clickCategory = "click_share_action_solution_wechat"
                    shareTitle = context.getText(R.string.guide_sharing_invite_family_solution_wx_title).toString()
                    bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_method)
                    binding.lottieAnimationView.setAnimation(R.raw.share_method)
                    showStatistic = "show_share_action_solution"
                } else {
                    binding.tvTitle.text = context.getText(R.string.guide_sharing_invite_family_title)
                    binding.tvDesc.text = ""
                    clickCategory = "click_share_action_adddev_wechat"
                    shareTitle = context.getText(R.string.guide_sharing_invite_family_wx_title).toString()
                    bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.image_share_aircondition)
                    binding.lottieAnimationView.setAnimation(R.raw.share_device_aircondition)
                }
            }
        }

        // Each button is debounced globally with a 500 ms window, so repeated taps in that window
        // do not fire twice. Only this close button calls callBack.cancel(); the other paths
        // dismiss without notifying the caller.
        ClickUtils.applyGlobalDebouncing(binding.ivCancel, 500) {
            callBack.cancel()
            dismiss()
            StatisticsUtil2.writeClickStatistics("click_share_action_close")
        }

        ClickUtils.applyGlobalDebouncing(binding.llInvite, 500) {
            // shareWX is asynchronous, so the click statistic below is written at once, whether or
            // not the request later succeeds.
            shareWX()
            if (!sourceType.isNullOrEmpty()) {
                StatisticsUtil2.writeClickStatistics(clickCategory, MParams().add("source_type", sourceType).json)
            } else {
                StatisticsUtil2.writeClickStatistics(clickCategory)
            }
        }

        ClickUtils.applyGlobalDebouncing(binding.tvInviteByVirtual, 500) {
            //虚拟成员
            val model = BaseWebModel()
            // The hash route opens the nickname step of the member invite page. The flags ask the
            // web page to return to native code when it goes back.
            model.url = H5UrlManagerUtils.getCommonUrl("/index.html#/family-member-invite-nickname?backNative=true&firstPageFromNative=true")
            model.isFullScreen = true
            model.isVisible=true
            model.webHandleBack=true
            model.name=context.getString(R.string.invite_family_by_virtual)

            val bundle = Bundle()
            bundle.putParcelable("data", model)
            // The web activity is started from the current top activity, not from the dialog's own
            // context, and the dialog is dismissed right after it is launched.
            val topActivity = ActivityUtils.getTopActivity()
            topActivity.startActivity(
                Intent(topActivity,DeviceWebActivity::class.java).also {
                    it.putExtras(bundle)
                }
            )
            dismiss()
        }

        ClickUtils.applyGlobalDebouncing(binding.tvInviteByMobile, 500) {
            // Opens the native family-share screen with the same familyId and member limit that
            // the applet request uses.
            DeviceRouter.getInstance().goShareFamily(context, familyId, limit)
            dismiss()
        }

        // Written once per onCreate, using the key chosen by the branch above.
        StatisticsUtil2.writeShowStatistics(showStatistic)
    }

    /**
     * Posts familyId and privilegeGroup as a JSON body. On success, the result is shared and the
     * dialog closes. On failure, the error message is shown as a toast and the dialog stays open,
     * so the user can tap invite again.
     */
    private fun shareWX() {
        val params = MParams().add("familyId", familyId)
            .add("privilegeGroup", limit)
        // The subscription is registered so that onDetachedFromWindow can cancel it. A reply that
        // arrives after detaching then never reaches shareReal or dismiss.
        addDisposable(DeviceApi.getService().shareFamily(params.jsonRequestBody).compose(SchedulerProvider.SchedulersTransformer1()).subscribe({ share: FamilyShare ->
            val result = share.result
            VAppLog.d("InviteFamilyControlByAppletDialog", "shareFamily result:$result")
            shareReal(result, bitmap)
            dismiss()
        }) { throwable: Throwable ->
            throwable.printStackTrace()
            Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Copies the server's mini-program type, user name and path into the share payload. webPageUrl
     * is a fixed value, and title and desc both come from shareTitle. The router's boolean result
     * is only logged. A JSONException only prints its stack trace, so nothing is shared and the
     * user is not told.
     */
    private fun shareReal(requestResult: FamilyShare.ResultBean, thumb: Bitmap) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("webPageUrl", "https://share.example/v1.0/views/vmall/index.html?referee=&source_channel=&#!/%23%2F")
            jsonObject.put("miniProgramType", requestResult.mpProgramType)
            jsonObject.put("userName", requestResult.mpProgramUserName)
            jsonObject.put("path", requestResult.mpProgramPath)
            jsonObject.put("title", shareTitle)
            jsonObject.put("desc", shareTitle)
            // Asks the share target to return a share ticket with the shared card.
            jsonObject.put("withShareTicket", true)

            DeviceRouter.getInstance().shareWX(jsonObject, thumb) { aBoolean ->
                VAppLog.d("InviteFamilyControlByAppletDialog", "shareWX:$aBoolean")
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Window attributes are changed after super.show(), which builds the dialog and runs onCreate
     * the first time. The sheet is then pinned to the bottom at full screen width, its height
     * wraps its content, and it gets its own enter and exit animation.
     */
    override fun show() {
        super.show()
        if (window != null) {
            val attributes = window?.attributes
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = context.resources.displayMetrics.widthPixels
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window?.attributes = attributes
        }
    }

    /**
     * Creates the container lazily. After onDetachedFromWindow clears it, a later call creates a
     * new container instead of adding to a disposed one.
     */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable!!.add(disposable)
    }

    /**
     * Disposing here cancels any shareFamily request still in flight, so its callbacks cannot show
     * a toast or share after the dialog has left the screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }
    }

    /**
     * Callback for the owner of the dialog. cancel is called only when the close button is tapped.
     */
    interface DialogCallBack {
        fun cancel()
    }
}
