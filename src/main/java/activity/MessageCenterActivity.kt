package activity

import adapter.MessageCenterAdapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.nimlib.ysf.attach.attachment.YsfAttachment
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.pop.POPManager
import com.mimemex.base.bean.MimemexUser
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.util.Tools
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.push.helper.PushMsgTypeEnums
import com.mimemex.mimemex_videocall_lib.util.NetUtil
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.model.bean.UserMessageEntity
import com.mimemex.viomidevice.util.DeviceGlobalParams
import com.mimemex.viomidevice.util.StatisticsUtil2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

import manager.AccountManager

import utils.ToolUtils

class MessageCenterActivity : MessageBaseActivity(), View.OnClickListener {
    private var qiYuMessage: IMMessage? = null
    private var adapter: MessageCenterAdapter? = null
    private var title: TextView? = null
    private var emptyPage: ConstraintLayout? = null
    private var networkErrorPage: ConstraintLayout? = null
    private var srfRefresh: SwipeRefreshLayout? = null
    private var rcvMessageCenter: RecyclerView? = null
    private var rotateAnimation: RotateAnimation? = null
    private var ivLoading: ImageView? = null
    private var popupWindow: PopupWindow? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * -1 means no row is waiting to be refreshed. A row click or the service avatar sets it, and
     * onResume reloads only while it is set.
     */
    private var messageIndex = -1
    private var serviceCount = 0
    /**
     * Read once on first use, so an account change while this screen is open is not seen.
     */
    private val user: MimemexUser? by lazy { AccountManager.getMimemexUser(this) }

    override fun getContentViewId(): Int {
        return com.renmelio.water.R.layout.activity_message_center
    }

    override fun initView() {
        init()
    }

    override fun onStart() {
        super.onStart()
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-msg")
    }

    override fun onStop() {
        super.onStop()
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-msg")
    }


    fun init() {
        findViewById<View>(com.mimemex.iot.R.id.id_back)?.setOnClickListener {
            // Before closing, each entity whose latest message is unread and has no access URL is
            // marked read with its own setMessageToRead call, type -1. Entities with an access URL
            // are marked read only when their row is opened.
            if (adapter?.getDatas()?.isNotEmpty() == true) {
                adapter?.getDatas()?.forEach {
                    val unReadIds = mutableListOf<String>()
                    it as UserMessageEntity.Result
                    if (it.latestMsg?.readStatus == 0) {
                        if (it.latestMsg?.accessUrl.isNullOrEmpty()) {
                            unReadIds.add(it.latestMsg?.messageId.toString())
                        }
                    }
                    if (unReadIds.isNotEmpty()) {
                        setMessageToRead(-1, unReadIds, 0)
                    }
                }
            }
            finish()
        }
        title = findViewById(com.mimemex.iot.R.id.id_title)
        // Weight 500 through Typeface.create needs API 28; older devices fall back to bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) title?.typeface = Typeface.create(null, 500, false)
        else title?.typeface = Typeface.DEFAULT_BOLD
        val oldMsgCount = intent.getIntExtra("count", 0)
        serviceCount = intent.getIntExtra("service", 0)
        qiYuMessage = Unicorn.queryLastMessage()
        // Counts below 99 are shown as is; 99 and above show "99+". Example: 12 gives "（12）", 150
        // gives "（99+）". Later refreshes write the count with ASCII brackets and no cap.
        if (oldMsgCount != 0) if (oldMsgCount < 99) {
            val s = getString(com.renmelio.water.R.string.title_info_center) + "（" + oldMsgCount + "）"
            title?.text = s
        } else {
            val s = getString(com.renmelio.water.R.string.title_info_center) + "（99+）"
            title?.text = s
        } else title?.text = getString(com.renmelio.water.R.string.title_info_center)
        val rightImage = findViewById<ImageView>(com.mimemex.push.R.id.right_icon_image)
        rightImage.visibility = View.VISIBLE
        rightImage.setImageDrawable(ResourcesCompat.getDrawable(resources, com.renmelio.water.R.mipmap.navbar_setting_b, null))
        rightImage.setOnClickListener {
            StatisticsUtil2.writeMallClickStatistics("click-viomimall-msg-setting")
            startActivity(InfoSetActivity::class.java, false)
        }

        findViewById<ImageView>(com.renmelio.water.R.id.img_service_avatar).setOnClickListener {
            startActivity(CustomerServiceActivity::class.java, false)
            messageIndex = 0
        }

        emptyPage = findViewById(com.renmelio.water.R.id.layout_empty)
        networkErrorPage = findViewById(com.renmelio.water.R.id.layout_network_error)
        emptyPage?.visibility = View.GONE
        networkErrorPage!!.findViewById<View>(com.mimemex.push.R.id.tv_retry).setOnClickListener(this)
        networkErrorPage!!.findViewById<TextView>(com.renmelio.water.R.id.tv_network_set).setOnClickListener(this)
        rcvMessageCenter = findViewById(com.renmelio.water.R.id.rcv_message_center)
        srfRefresh = findViewById(com.renmelio.water.R.id.srf_refresh)

        srfRefresh?.setColorSchemeResources(com.mimemex.push.R.color.powderblue, com.mimemex.push.R.color.main_color, com.mimemex.push.R.color.main_color, com.mimemex.push.R.color.main_color)

        rcvMessageCenter?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MessageCenterAdapter(mutableListOf())
        val footView = LayoutInflater.from(this).inflate(com.renmelio.water.R.layout.layout_adapter_foot, null) as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(footView)
        // Puts the footer tip 6 dp below the footer's top edge.
        constraintSet.connect(com.mimemex.push.R.id.tv_bottom_tips, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, Tools.dipToPx(this, 6f))
        constraintSet.applyTo(footView)
        adapter?.addFooterView(footView)
        adapter?.childClickListener = (object : MessageCenterAdapter.OnChildClickListener {
            override fun onLookAllClickListener(data: Any, position: Int) {
                messageIndex = position
                // Data that is not a Result falls back to an empty Result, so the type checks
                // below still run.
                val result = (data as? UserMessageEntity.Result) ?: UserMessageEntity.Result()

                // Device-type entries go to the general click statistics. Every other type goes to
                // the mall statistics.
                if (result.msgType == PushMsgTypeEnums.PUSH_TYPE_DEVICE.type.toInt()) {
                    val param = MParams().add("account_id", result.msgType)
                        .add("msg_id", result.latestMsg?.messageId)
                    StatisticsUtil2.writeClickStatistics("click-viomimall-msg-account", param.getJson())

                }else{
                    val param = MParams().add("account_id", result.msgType)
                        .add("msg_id", result.latestMsg?.messageId)
                    StatisticsUtil2.writeMallClickStatistics("click-viomimall-msg-account",param.getJson())

                }

                if (result.msgType == PushMsgTypeEnums.PUSH_TYPE_CUSTOM_SERVICE.type.toInt()) {
                    // The service unread count is taken off the global count once and then zeroed,
                    // so opening the service page again subtracts nothing more.
                    GlobalParams.msgCount -= serviceCount
                    serviceCount = 0
                    startActivity(CustomerServiceActivity::class.java, false)
                } else {
                    val aggregation = Intent(this@MessageCenterActivity, MessageAggregationActivity::class.java)
                    aggregation.putExtra("Title", result.msgTypeName)
                    aggregation.putExtra("MsgType", result.msgType)
                    aggregation.putExtra("MsgCount", result.unRead)
                    startActivity(aggregation)
                }
            }
        })

        adapter?.setOnItemClickListener { _, position ->
            messageIndex = position
            // A null entry at this position becomes an empty Result instead of failing later.
            val result = (adapter?.getDatas()?.get(position) as UserMessageEntity.Result?) ?: UserMessageEntity.Result()

            // Click statistics are written only when the entry has a latest message to take ids
            // from.
            if (result.latestMsg!=null){
                if (result.msgType == PushMsgTypeEnums.PUSH_TYPE_DEVICE.type.toInt()) {
                    val param = MParams().add("account_id", result.msgType)
                        .add("msg_id", result.latestMsg?.messageId)
                        .add("sourceId", result.latestMsg?.sourceId ?: "")
                        .add("sourceType", result.latestMsg?.sourceType ?: "")
                    StatisticsUtil2.writeClickStatistics("click-viomimall-msg-msg", param.getJson())

                }else{
                    val param = MParams().add("account_id", result.msgType)
                        .add("msg_id", result.latestMsg?.messageId)
                        .add("sourceId", result.latestMsg?.sourceId ?: "")
                        .add("sourceType", result.latestMsg?.sourceType ?: "")
                    StatisticsUtil2.writeMallClickStatistics("click-viomimall-msg-msg",param.getJson())
                }
            }

            if (result.msgType == PushMsgTypeEnums.PUSH_TYPE_CUSTOM_SERVICE.type.toInt()) {
                // The service unread count is taken off the global count once and then zeroed, so
                // opening the service page again subtracts nothing more.
                GlobalParams.msgCount -= serviceCount
                serviceCount = 0
                startActivity(CustomerServiceActivity::class.java, false)
            } else {
                // Rows with an access URL are marked read and opened directly. All other rows open
                // the aggregation list for their type.
                if (result.latestMsg?.accessUrl?.isNotEmpty() == true) {
                    val readIds = mutableListOf<String>()
                    result.latestMsg?.messageId?.let { readIds.add(it) }
                    // A message type of 0 is sent as -1, the same value the back and clear actions
                    // pass.
                    setMessageToRead(if (result.msgType == 0) -1 else result.msgType, readIds, 0)
                    messageToJump(result.latestMsg?.accessUrl.toString())
                } else {
                    val aggregation = Intent(this@MessageCenterActivity, MessageAggregationActivity::class.java)
                    aggregation.putExtra("Title", result.msgTypeName)
                    aggregation.putExtra("MsgType", result.msgType)
                    aggregation.putExtra("MsgCount", result.unRead)
                    startActivity(aggregation)
                }
            }
        }
        srfRefresh?.setOnRefreshListener {
            qiYuMessage = Unicorn.queryLastMessage()
            getUserMessage()
        }

        // When offline, the refresh handler is still set, but the list, clear button, skeleton,
        // request and clear popup are not set up here. Retry in onClick redoes the load.
        if (NetUtil.isNetWorkState(this) == NetUtil.NetType.NO_NET) {
            window.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, com.mimemex.base.R.drawable.white, null))
            networkErrorPage?.visibility = View.VISIBLE
            srfRefresh?.visibility = View.GONE
            rcvMessageCenter?.visibility = View.GONE
        } else {
            window.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, com.mimemex.push.R.drawable.color_f3f4f5, null))
            networkErrorPage?.visibility = View.GONE
            val clear = findViewById<ImageView>(com.renmelio.water.R.id.center_icon_image)
            clear.visibility = View.VISIBLE
            clear.setOnClickListener {
                StatisticsUtil2.writeMallClickStatistics("click-viomimall-msg-clear")
                // With no unread messages the clear action sends nothing and leaves the list
                // untouched.
                if (GlobalParams.msgCount == 0) return@setOnClickListener
                val list = mutableListOf<String>()
                setMessageToRead(-1, list, 0)
                POPManager.clearUnreadCount("-1")
                // Unread counts are zeroed locally so the badges clear without waiting for a
                // reload.
                adapter?.getDatas()!!.forEach { next -> (next as UserMessageEntity.Result).unRead = 0 }
                adapter?.notifyDataSetChanged()

                val s = getString(com.renmelio.water.R.string.title_info_center)
                title?.text = s
                if (popupWindow?.isShowing == true) popupWindow?.dismiss()
            }
            ivLoading = findViewById(com.mimemex.base.R.id.iv_loading)
            // Spins about its own centre, one turn per 500 ms, until clearAnimation is called.
            rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation?.fillAfter = false
            rotateAnimation?.duration = 500L
            rotateAnimation?.repeatCount = Animation.INFINITE
            ivLoading?.startAnimation(rotateAnimation)
            skeletonEffect()
            getUserMessage()

            popupWindow = PopupWindow(LayoutInflater.from(this).inflate(com.renmelio.water.R.layout.layout_popupwindow_clear, null))
            popupWindow?.width = Tools.dipToPx(this, 144f)
            popupWindow?.height = Tools.dipToPx(this, 38f)
            showGotoNotificationSettingDialog()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The tip flag is cleared before showing, so the popup appears at most once while the flag
        // stays false.
        if (hasFocus && popupWindow != null && DeviceGlobalParams.getInstance().isShowClearMessageTips() && GlobalParams.msgCount > 0) {
            DeviceGlobalParams.getInstance().setShowClearMessageTips(false)
            val clear = findViewById<ImageView>(com.renmelio.water.R.id.center_icon_image)
            PopupWindowCompat.showAsDropDown(popupWindow!!, clear, -Tools.dipToPx(this, 18f), Tools.dipToPx(this, 4f), Gravity.LEFT)

            // Hide the clear-tips popup after five seconds
            val timer = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // The popup dismisses itself five seconds after being shown.
            addDisposable(timer.subscribe({
                popupWindow!!.dismiss()
            }) { throwable -> throwable.printStackTrace() })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.renmelio.water.R.id.tv_network_set, com.mimemex.base.R.id.iv_arrow -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            // Retry checks the network again. If still offline, it opens Wi-Fi settings instead of
            // loading.
            com.mimemex.push.R.id.tv_retry -> if (NetUtil.isNetWorkState(this) != NetUtil.NetType.NO_NET) {
                window.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, com.mimemex.push.R.drawable.color_f3f4f5, null))
                networkErrorPage?.visibility = View.GONE
                srfRefresh?.visibility = View.VISIBLE
                rcvMessageCenter?.visibility = View.VISIBLE
                skeletonEffect()
                getUserMessage()
            } else startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    /**
     * Shows 10 placeholder rows over the list until skeletonScreen.hide() is called.
     */
    private fun skeletonEffect() {
        skeletonScreen = Skeleton.bind(rcvMessageCenter)
                .adapter(adapter)
                .shimmer(true)
                .color(com.mimemex.base.R.color.white)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(com.renmelio.water.R.layout.item_skeleton_message)
                .show()
    }

    private fun getUserMessage() {
        // Without a logged-in user no request is made. The empty page appears after 3000 ms,
        // replacing the skeleton.
        if (user == null) {
            rcvMessageCenter?.postDelayed({
                skeletonScreen?.hide()
                ivLoading?.clearAnimation()
                srfRefresh?.isRefreshing = false
                window.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, com.mimemex.base.R.drawable.white, null))
                emptyPage?.visibility = View.VISIBLE
                rcvMessageCenter?.visibility = View.GONE
            }, 3000)
        } else {
            addDisposable(DeviceApi.getService().getUserMessage(user?.account, user?.access_token)
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe({ entity ->
                        srfRefresh?.isRefreshing = false
                        // A null result list skips this branch and ends with an empty resultList,
                        // which shows the same empty page below.
                        if (entity.result?.isEmpty() == true) {
                            emptyPage!!.visibility = View.VISIBLE
                            skeletonScreen!!.hide()
                            ivLoading?.clearAnimation()
                            rcvMessageCenter?.visibility = View.GONE
                        } else {
                            val resultList: MutableList<UserMessageEntity.Result> = ArrayList()
                            var count = 0

                            if (entity.result?.isNotEmpty() == true) {
                                entity.result?.forEach { result ->
                                    if (result!=null)if (result.latestMsg != null) {
                                        resultList.add(result)
                                        count += result.unRead
                                    } else {
                                        // Customer service entry without a latest message: fill it from the last QiYu message
                                        if (result.msgType == 4) {
                                            if (qiYuMessage != null) {
                                                val item = UserMessageEntity.Result.MessageItem()
                                                item.title = getString(com.mimemex.push.R.string.button_bind_xiaomi_id)
                                                if (qiYuMessage?.getAttachment() != null) {
                                                    if (!ToolUtils.isNullOrEmpty((qiYuMessage?.getAttachment() as YsfAttachment).getContent())) {
                                                        item.content = (qiYuMessage?.getAttachment() as YsfAttachment).getContent()
                                                    } else {
                                                        item.content = "客服默认消息"
                                                    }

                                                } else {
                                                    if (!ToolUtils.isNullOrEmpty(qiYuMessage?.getContent())) {
                                                        item.content = qiYuMessage?.getContent()
                                                    } else {
                                                        item.content = "客服默认消息"
                                                    }
                                                }

                                                // The filled entry shows the service unread count
                                                // passed in by the intent.
                                                result.unRead = serviceCount

                                                // The created time of the filled item is the time of
                                                // the last customer-service message.
                                                item.createdTime = qiYuMessage?.getTime()!!
                                                result.latestMsg = item
                                                resultList.add(result)
                                            }
                                        }
                                    }

                                }
                            }

                            // The order comes from Result's own compareTo. The list holds no nulls
                            // here, so the sort never compares a null.
                            Collections.sort(resultList)
                            if (resultList.isEmpty()) {
                                emptyPage!!.visibility = View.VISIBLE
                                skeletonScreen!!.hide()
                                ivLoading?.clearAnimation()
                                rcvMessageCenter?.visibility = View.GONE
                            } else {
                                emptyPage?.visibility = View.GONE
                                rcvMessageCenter?.visibility = View.VISIBLE
                                // The skeleton and loading animation are hidden only on the first
                                // non-empty load, while the adapter is still empty.
                                if (adapter?.getDatas()?.isEmpty() == true) {
                                    rcvMessageCenter?.visibility = View.VISIBLE
                                    ivLoading?.clearAnimation()
                                    skeletonScreen!!.hide()
                                }
                                adapter!!.setData(resultList)
                                // The whole list was replaced, so every row is notified. After a
                                // row was opened, the index is then reset to -1.
                                if (messageIndex != -1) {
                                    adapter!!.notifyDataSetChanged()
                                    messageIndex = -1
                                } else adapter!!.notifyDataSetChanged()
                                // The total is entity unread counts plus serviceCount. The filled
                                // type 4 entry gets unread = serviceCount but does not add to
                                // count, so it is counted once. Example: unread 3 and 2 with
                                // serviceCount 1 gives "(6)".
                                if (count + serviceCount == 0) title?.text = getString(com.renmelio.water.R.string.title_info_center) else {
                                    val s = getString(com.renmelio.water.R.string.title_info_center) + "(" + (count + serviceCount) + ")"
                                    title?.text = s
                                }
                            }
                        }
                    }) { throwable ->
                        throwable.printStackTrace()
                        srfRefresh?.isRefreshing = false
                        // Rows already shown stay; the error page shows only when nothing is loaded.
                        if (adapter?.getDatas()?.isEmpty() == true) {
                            skeletonScreen?.hide()
                            ivLoading?.clearAnimation()
                            networkErrorPage?.visibility = View.VISIBLE
                            srfRefresh?.visibility = View.GONE
                            rcvMessageCenter?.visibility = View.GONE
                        }
                    })
        }
    }

    private fun showGotoNotificationSettingDialog() {
        // Nothing is shown when notifications are already enabled.
        if (ToolUtils.isNotificationEnabled(this)) {
            return
        }

        val cl = findViewById<ConstraintLayout>(com.renmelio.water.R.id.layout_goto_set)
        cl.visibility = View.VISIBLE

        findViewById<ImageView>(com.mimemex.base.R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DeviceGlobalParams.getInstance().setShowGotoNotificationSettingDialog(false)
                cl.visibility = View.GONE
            }
        })

        findViewById<TextView>(com.renmelio.water.R.id.tv_goto_set).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticsUtil2.writeMallClickStatistics("click-viomimall-msg-turnon")
                ToolUtils.gotoSet(this@MessageCenterActivity)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on return only when a row or the service page was opened, since
        // that may have changed unread state.
        if (messageIndex != -1) {
            val count: String = if (GlobalParams.msgCount != 0) getString(com.renmelio.water.R.string.title_info_center) + "(" + GlobalParams.msgCount + ")"
            else getString(com.renmelio.water.R.string.title_info_center)
            title?.text = count
            qiYuMessage = Unicorn.queryLastMessage()
            getUserMessage()
        }

        // Once notifications are enabled, for example after returning from settings, the bar is
        // hidden again.
        if (ToolUtils.isNotificationEnabled(this)) {
            val cl = findViewById<ConstraintLayout>(com.renmelio.water.R.id.layout_goto_set)
            if (cl.visibility == View.VISIBLE) {
                cl.visibility = View.GONE
            }
        } else {
            showGotoNotificationSettingDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the popup window does not outlive the activity.
        if (popupWindow != null && popupWindow?.isShowing == true) popupWindow?.dismiss()
        ivLoading?.clearAnimation()
    }
}
