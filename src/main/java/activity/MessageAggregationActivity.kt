/*
 * Shows a paged list of messages for the one message type passed in the launching intent, loading
 * each page from a remote API into a RecyclerView adapter. init reads the intent extras, wires the
 * views, pull-to-refresh, item clicks and load-more, then either shows the network error page or
 * starts a spinner and skeleton and requests page one. getAggregationMessages is the single
 * loader: refresh and load-more both go through it and share currentPageNum, and its result
 * chooses between the empty page, replacing the adapter data, or appending to it. The first
 * successful load also marks the unread count as read once, and onDestroy disposes any pending
 * request.
 */
package activity

import adapter.MessageAggregationAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.push.helper.PushMsgTypeEnums
import com.mimemex.mimemex_videocall_lib.util.NetUtil
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.model.bean.UserMessageEntity
import com.mimemex.viomidevice.model.bean.UserMsgExtra
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.disposables.CompositeDisposable
import manager.AccountManager
import java.util.ArrayList

/**
 * 消息聚合页面
 */
class MessageAggregationActivity : MessageBaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Inside the companion object, this is the companion itself, so the name is the
         * companion's class name (ending in $Companion), not the activity's.
         */
        private val TAG = this::class.java.name
    }

    private var rcvMessageAggregation: RecyclerView? = null
    private var srfRefresh: SwipeRefreshLayout? = null
    private var rotateAnimation: RotateAnimation? = null
    private var emptyPage: ConstraintLayout? = null
    private var networkErrorPage: ConstraintLayout? = null
    private var adapter: MessageAggregationAdapter? = null

    /**
     * Read from the "MsgType" extra (default 0); it is sent as the query type to the API and
     * logged as account_id in every statistics event.
     */
    private var msgType: Int = 0
    /**
     * Read from the "MsgCount" extra; a nonzero value triggers one mark-read call after the first
     * successful load.
     */
    private var unRead: Int = 0
    private var pageSize: Int = 10
    /**
     * Page numbers are 1-based: load-more increments this before requesting, refresh resets it to
     * 1, and a failed load-more steps it back.
     */
    private var currentPageNum = 1
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Holds every request subscription so that onDestroy can cancel whatever is still running.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun getContentViewId(): Int = com.renmelio.water.R.layout.activity_message_aggregation
    private var ivLoading: ImageView? = null

    /**
     * Resolved on first use by the first request; if it is null, account and token are sent as
     * null.
     */
    private val user by lazy {
        AccountManager.getMimemexUser(this)
    }

    override fun initView() {
        init()
        StatisticsUtil2.writeShowStatistics(
            "show-viomimall-msg-account",
            MParams().add("account_id", msgType).json
        )
    }


    fun init() {
        findViewById<View>(com.mimemex.iot.R.id.id_back)?.setOnClickListener {
            finish()
        }
        val idTitle = findViewById<View>(com.mimemex.iot.R.id.id_title) as TextView
        // On API 28 and above the title gets a weight-500 typeface; older versions fall back to
        // the default bold face.
        idTitle.typeface =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(
                null as Typeface?,
                500,
                false
            ) else Typeface.DEFAULT_BOLD
        idTitle.text = intent.getStringExtra("Title")
        msgType = intent.getIntExtra("MsgType", 0)
        unRead = intent.getIntExtra("MsgCount", 0)
        findViewById<ImageView>(com.mimemex.push.R.id.right_icon_image).visibility = View.GONE
        findViewById<TextView>(com.mimemex.push.R.id.tv_retry).setOnClickListener(this)
        findViewById<TextView>(com.renmelio.water.R.id.tv_network_set).setOnClickListener(this)
        emptyPage = findViewById(com.renmelio.water.R.id.layout_empty)
        networkErrorPage = findViewById(com.renmelio.water.R.id.layout_network_error)
        rcvMessageAggregation = findViewById(com.renmelio.water.R.id.rcv_message_aggregation)
        srfRefresh = findViewById(com.renmelio.water.R.id.srf_refresh)
        srfRefresh?.setColorSchemeResources(
            com.mimemex.push.R.color.powderblue,
            com.mimemex.push.R.color.main_color,
            com.mimemex.push.R.color.main_color,
            com.mimemex.push.R.color.main_color
        )
        rcvMessageAggregation?.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        // A refresh restarts at page 1 and clears the load-more-complete flag so paging can
        // resume; refreshFlag true makes the result replace the list instead of being appended.
        srfRefresh?.setOnRefreshListener {
            currentPageNum = 1
            adapter?.setLoadMoreCompleteStatus(false)
            getAggregationMessages(true)
        }
        adapter = MessageAggregationAdapter(ArrayList())
        // Only MessageItem rows react: a click logs a statistics event, then opens the item's
        // accessUrl if it is non-empty, passing the parsed extra.
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, index: Int) {
                if (adapter!!.datas[index] is UserMessageEntity.Result.MessageItem) {
                    val item = adapter!!.datas[index] as UserMessageEntity.Result.MessageItem
                    // Device-type messages are logged with writeClickStatistics and every other
                    // type with writeMallClickStatistics, using the same event name and fields.
                    if (msgType == PushMsgTypeEnums.PUSH_TYPE_DEVICE.type.toInt()) {
                        StatisticsUtil2.writeClickStatistics(
                            "click-viomimall-msg-account-msg",
                            MParams().add("account_id", msgType)
                                .add("msg_id", item.messageId)
                                .add("sourceId", item.sourceId ?: "")
                                .add("sourceType", item.sourceType ?: "")
                                .json
                        )
                    } else {
                        StatisticsUtil2.writeMallClickStatistics(
                            "click-viomimall-msg-account-msg",
                            MParams().add("account_id", msgType)
                                .add("msg_id", item.messageId)
                                .add("sourceId", item.sourceId ?: "")
                                .add("sourceType", item.sourceType ?: "")
                                .json
                        )
                    }
                }
                (adapter!!.datas[index] as? UserMessageEntity.Result.MessageItem)?.let { model ->
                    model.accessUrl?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        // A null or empty extra skips parsing, and malformed JSON is logged and
                        // turned into null, so the jump still happens with no extra.
                        val extra: UserMsgExtra? = model.extra.takeIf {
                            !it.isNullOrEmpty()
                        }?.let {
                            try {
                                GsonUtils.fromJson(it, UserMsgExtra::class.java)
                            } catch (e: Exception) {
                                VAppLog.w(TAG, "messageToJump format Extra error, ${e.message}")
                                null
                            }
                        }
                        messageToJump(it, extra)
                    }
                }
            }
        })
        // The page is incremented before the request; if that request fails, the error handler
        // rolls it back, e.g. a failed page 2 returns currentPageNum to 1 so the next scroll asks
        // for page 2 again.
        adapter!!.setOnLoadingMoreListener { currentPageNum++
            getAggregationMessages(false) }
        emptyPage?.visibility = View.GONE

        // With no network at launch, only the error page is shown and no request is made; a later
        // tap on retry starts the first load.
        if (NetUtil.isNetWorkState(this) == NetUtil.NetType.NO_NET){
            window.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(resources, com.mimemex.base.R.drawable.white, null)
            )
            networkErrorPage?.visibility = View.VISIBLE
            srfRefresh?.visibility = View.GONE
            rcvMessageAggregation?.visibility = View.GONE
        }else{
            window.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(resources, com.mimemex.push.R.drawable.color_f3f4f5, null)
            )
            networkErrorPage?.visibility = View.GONE
            ivLoading = findViewById(com.mimemex.base.R.id.iv_loading)
            rotateAnimation = RotateAnimation(
                    0F,
                    360F,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            )
            rotateAnimation?.fillAfter = false
            rotateAnimation?.duration = 500L
            // A repeat count of -1 spins the loading icon indefinitely at 500 ms per turn, until a
            // finished load calls clearAnimation.
            rotateAnimation?.repeatCount = -1
            ivLoading?.startAnimation(rotateAnimation)
            skeletonEffect()
            getAggregationMessages(false)
        }



    }
    /**
     * Called both at the first load and after a successful retry; each call binds a new skeleton
     * screen and stores it in skeletonScreen, which the loader hides.
     */
    private fun skeletonEffect(){
        // Shows ten shimmering placeholder rows over the list until hide() is called when a
        // load finishes.
        skeletonScreen = Skeleton.bind(rcvMessageAggregation)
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

    /**
     * 远程获取聚合消息数据
     */
    private fun getAggregationMessages(refreshFlag: Boolean){
        // Requests page currentPageNum of pageSize items for msgType with the user's account and
        // token; the subscription is kept in compositeDisposable.
        compositeDisposable.add(DeviceApi.getService().getAggregationMessages(user?.account, user?.access_token, msgType, currentPageNum, pageSize)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe({
                    srfRefresh?.isRefreshing = false
                    // An empty first page from the server shows the empty page and stops the
                    // skeleton and spinner.
                    if (it?.result?.list?.isEmpty() == true && currentPageNum == 1) {
                        emptyPage?.visibility = View.VISIBLE
                        rcvMessageAggregation?.visibility = View.GONE
                        skeletonScreen?.hide()
                        ivLoading?.clearAnimation()
                    } else {
                        // The whole list is replaced when nothing is shown yet or on a refresh;
                        // otherwise the page is appended. E.g. with 10 rows shown, page 2
                        // returning 10 items gives start = 10 and inserts positions 10 to 19.
                        if (adapter?.datas?.isEmpty() == true || refreshFlag) {
                            // Only the first display has to swap the skeleton and spinner for the
                            // list; on a refresh over existing rows the list is already visible.
                            if (adapter?.datas?.isEmpty() == true){
                                emptyPage?.visibility = View.GONE
                                rcvMessageAggregation?.visibility = View.VISIBLE
                                skeletonScreen?.hide()
                                ivLoading?.clearAnimation()
                            }
                            adapter?.setData(it?.result?.list)
                            adapter?.notifyDataSetChanged()
                        } else {
                            it?.result?.list?.let {newList ->
                                val start = adapter?.itemCount
                                adapter?.datas?.addAll(newList)
                                start?.let {
                                    adapter?.notifyItemRangeInserted(it, newList.size)
                                    adapter?.setLoadingStatus(false)
                                }
                            }
                        }
                    }
                    // When the server reports the current page as the last one (e.g. nowPage 3 of
                    // totalPageNum 3), load-more is switched off. If both values are null they
                    // also compare equal and load-more is switched off.
                    if (it?.result?.totalPageNum == it?.result?.nowPage) {
                        adapter?.setLoadMoreCompleteStatus(true)

                    }
                    // unRead is reset after the first mark-read call, so later loads do not lower
                    // the unread counter again.
                    if (unRead != 0) {
                        setMessageToRead(msgType, ArrayList<String>(), unRead)
                        unRead = 0
                    }
                }, {
                    it.printStackTrace()
                    srfRefresh?.isRefreshing = false
                    if (adapter?.datas?.isEmpty() == true) {
                        skeletonScreen?.hide()
                        ivLoading?.clearAnimation()
                    } else if (!refreshFlag && currentPageNum > 1) {
                        currentPageNum--
                        adapter?.setLoadingStatus(false)
                    }
                }))
    }

    override fun onClick(v: View?) {
        // The network-settings entries open the system Wi-Fi settings screen, and retry reloads
        // only when a connection is now present.
        when (v?.id) {
            com.renmelio.water.R.id.tv_network_set, com.mimemex.base.R.id.iv_arrow ->
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            com.mimemex.push.R.id.tv_retry -> {
                // Without a network, a tap on retry does nothing and the error page stays up.
                if (NetUtil.isNetWorkState(this) != NetUtil.NetType.NO_NET) {
                    window.setBackgroundDrawable(
                            ResourcesCompat.getDrawable(resources, com.mimemex.push.R.drawable.color_f3f4f5, null)
                    )
                    networkErrorPage?.visibility = View.GONE
                    srfRefresh?.visibility = View.VISIBLE
                    rcvMessageAggregation?.visibility = View.VISIBLE
                    skeletonEffect()
                    getAggregationMessages(false)
                    return
                }
            }
        }

    }

    /**
     * The hide event is logged first, then pending requests are disposed so that their callbacks
     * no longer run against the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        StatisticsUtil2.writeHideStatistics(
            "hide-viomimall-msg-account",
            MParams().add("account_id", msgType).json
        )
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

}
