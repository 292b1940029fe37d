/*
 * Renders device rows in the room-assignment list with name, room, product image and two debounced
 * buttons: one opens a rename dialog, the other asks the device to locate itself. Renaming goes
 * through the configuration service found by route, and its result code decides whether the row
 * text and device name change or a toast is shown. Locating sends an RPC action to the chosen did,
 * first sending the stop action to the previously located did, then flashes the row background
 * with an AnimatorSet whose LocatingAnimatorListener toggles the locate icon. The last started
 * AnimatorSet is kept in a field, so detaching any row cancels it.
 */
package com.mimemex.module_device.adapter.binder

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.blankj.utilcode.util.ThreadUtils
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigurationService
import com.mimemex.commonviomi.service.RenameDeviceCode
import com.mimemex.devicelib.api.DeviceApi
import com.mimemex.devicelib.bean.RPCParams
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.retrofit.MParams
import com.mimemex.lib_base.base.BaseEditDialog
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.databinding.ItemAssignRoomUpdateDeviceNameBinding
import com.mimemex.module_device.ui.activity.AssignRoomActivity

import org.json.JSONException

import me.drakeet.multitype.ItemViewBinder

class AssignRoomDeviceBinder() :
    ItemViewBinder<ConfigModel, AssignRoomDeviceBinder.ViewHolder>() {
    companion object {
        private const val TAG = "AssignRoomDeviceBinder"
        /**
         * Shows the rename dialog prefilled with content; nothing is sent for null or empty input,
         * and nothing happens either if the route yields no IConfigurationService.
         */
        fun showEditDialog(textView: TextView, content: String, device: AbstractDevice) {
            val dialog = BaseEditDialog(textView.context, textView.context.getString(R.string.connect_distroom_edit_device_name),
                content,
                { content ->
                    if (!content.isNullOrEmpty()) {
                        val service = RouterUtils.navigation("/viomidevice/configuration_service") as? IConfigurationService
                        // The callback maps the rename code to a toast message; SUCCESS yields
                        // null so no toast shows, and any code other than the three named ones
                        // falls back to the generic rename-failed text.
                        service?.replaceName(device, content) { renameDeviceCode ->
                            val message = when (renameDeviceCode) {
                                RenameDeviceCode.SUCCESS -> {
                                    // The text is set through runOnUiThread so the TextView is
                                    // touched only on the UI thread whatever thread the callback
                                    // runs on; device.name is updated so later reads of this
                                    // device object see the new name.
                                    ThreadUtils.runOnUiThread {
                                        textView.text = content
                                    }
                                    device.name = content
                                    null
                                }
                                RenameDeviceCode.FAIL_DEVICE_NOT_SUPPORT -> {
                                    textView.context.getString(R.string.device_assign_room_device_not_support_rename)
                                }
                                RenameDeviceCode.FAIL_DEVICE_INFO_ABNORMAL -> {
                                    textView.context.getString(R.string.device_assign_room_device_info_abnormal)
                                }
                                else -> {
                                    textView.context.getString(R.string.device_rename_failed)
                                }
                            }
                            if (message != null) {
                                ToastUtils.showShort(message)
                            }
                        }
                    }
                },
                null
            )
            // Caps the editable length at the current channel's inputLengthLimit before the dialog
            // is shown.
            dialog.lengthLimit = ViotChannelManager.Instance.channel.inputLengthLimit
            dialog.show()
        }

    }

    /**
     * Did of the device last asked to locate; a later locate on a different did sends this one the
     * stop action first. Null or empty means nothing has been located yet.
     */
    private var locatingDid: String? = null
    /**
     * Holds only the most recently started flash set, shared by every row this binder binds;
     * onViewDetachedFromWindow cancels it.
     */
    var animatorSet: AnimatorSet? = null

    var callBack: CommonCallback<ConfigModel>? = null
    inner class ViewHolder(val binding: ItemAssignRoomUpdateDeviceNameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            ItemAssignRoomUpdateDeviceNameBinding.inflate(inflater, parent,false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ConfigModel) {
        holder.binding.apply {
            val context = root.context

            // Name preference: the live device name from DeviceCentre, then item.proName, then an
            // empty string.
            val device = DeviceCentre.getInstance().getDevice(item.did)
            tvName.text =
                device?.device?.name ?: item.proName ?: ""

            tvRoom.text = item.room
            // Product images are loaded only for models DeviceTypeData recognises, with the
            // default icon as placeholder and on error. Otherwise any pending Glide load is
            // cleared first so a request started for a recycled row cannot later overwrite the
            // default icon.
            val iotModel = DeviceTypeData.getIotModel(item.model)
            if (iotModel != null) {
                Glide.with(context).load(item.image)
                    .apply(RequestOptions().placeholder(R.mipmap.device_default).error(R.mipmap.device_default))
                    .into(ivProduct)
            } else {
                Glide.with(context).clear(ivProduct)
                ivProduct.setImageResource(R.mipmap.device_default)
            }

            // The dialog is prefilled with the name currently shown; if the did is no longer in
            // DeviceCentre the click does nothing.
            ClickUtils.applySingleDebouncing(ivEdit) {
                StatisticsUtil2.writeClickStatistics("click_devpub_setroom_name")
                val dev = DeviceCentre.getInstance().getDevice(item.did)
                showEditDialog(tvName, tvName.text.toString(), dev ?: return@applySingleDebouncing)
            }
            ClickUtils.applySingleDebouncing(ivLocating) {
                locatingDevice(root, item.did)
            }
            // The locate button shows only for models containing ".light" or whose product type
            // comment equals the fixed label compared here.
            ivLocating.visibility =
                if (item.model.contains(".light") || "灯" == AssignRoomActivity.getDeviceProductTypeComment(item.did)) {
                    View.VISIBLE
                } else View.GONE
        }
    }

    /**
     * view is the row root, used both to find the locate icon and as the view whose background is
     * animated.
     */
    private fun locatingDevice(view: View, did: String) {
        StatisticsUtil2.writeClickStatistics("click_devpub_setname_find")
        val imageView = view.findViewById<ImageView>(R.id.iv_locating)
        // Stops the previous target before locating, unless it is the same did.
        if (locatingDid?.isNotEmpty() == true && locatingDid != did) {
            executeDeviceAction(view.context, locatingDid!!, false)
        }
        locatingDid = did
        executeDeviceAction(view.context, did)

        // "#1A00BBBF" is an ARGB string, so the tint has alpha 0x1A, about 10% opacity.
        val transitionColor = Color.parseColor("#1A00BBBF")
        val bg2Transparent = createViewBgAnimator(view, transitionColor, Color.TRANSPARENT)
        val transparent2Bg = createViewBgAnimator(view, transitionColor, Color.TRANSPARENT)
        val bg2Transparent2 = createViewBgAnimator(view, transitionColor, Color.TRANSPARENT)
        // The three fades run one after another; setting duration 1000 on the set overrides each
        // child's 300 ms, so the flash lasts about 3 s. The listener selects the icon at start and
        // clears it at end or cancel.
        animatorSet =
            AnimatorSet().also {
                it.addListener(LocatingAnimatorListener(imageView, view))
                it.playSequentially(bg2Transparent, transparent2Bg, bg2Transparent2)
                it.duration = 1000
                it.start()
            }
    }

    /**
     * Animates the view's backgroundColor from target to reset; ArgbEvaluator blends each colour
     * channel, whereas plain int interpolation would pass through unrelated colours.
     */
    private fun createViewBgAnimator(view: View, target: Int, reset: Int): ValueAnimator {
        val toBgAnimator  = ObjectAnimator
            .ofInt(view, "backgroundColor", target, reset)
            .setDuration(300)
        toBgAnimator.setEvaluator(ArgbEvaluator())
        return toBgAnimator
    }


    /**
     * Posts one RPC action for did with the current user's token, or an empty token when no user
     * is found. isLocating defaults to true; false sends the stop action.
     */
    private fun executeDeviceAction(context: Context, did: String, isLocating: Boolean = true) {
        // The params list holds a single action object with did, siid 3 and aiid 3 or 4.
        val deviceList = ArrayList<JsonObject>()
        try {
            JsonObject().apply {
                addProperty("did", did)
                addProperty("siid", 3)
                // action 3 starts locating, action 4 stops it
                addProperty("aiid", if (isLocating) 3 else 4)
                deviceList.add(this)
            }
        } catch (ignore: JSONException) {
        }
        val user = MimemexUserManager.getUser(context)
        val accessToken = user?.access_token?:""
        DeviceApi.getService()
                .viotRpc(
                    accessToken, MParams().getJsonStringRequestBody(
                        RPCParams("action", did, deviceList).toJson()
                    )
                )
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe({
                    // An unsuccessful response or an error is toasted only for locate requests; a
                    // failed stop is only logged on error and otherwise silent.
                    if (isLocating && !it.success()) {
                        ToastUtils.showShort(context.getString(R.string.connect_distroom_command_send_failed))
                    }
                }, {
                    VAppLog.w(
                        "executeDeviceAction",
                        "isLocating: $isLocating failed"
                    )
                    if (isLocating) {
                        ToastUtils.showShort(context.getString(R.string.connect_distroom_command_send_failed))
                    }
                })

    }

    /**
     * Cancelling fires the listener's cancel and end callbacks, which clear the icon's selected
     * state when the window is visible.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        VAppLog.d(TAG, "onViewDetachedFromWindow")
        animatorSet?.cancel()
    }

}
