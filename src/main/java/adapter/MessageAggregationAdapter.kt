/*
 * Binds user message items into one row layout. Each row shows a date, and a title and family name
 * taken either from the JSON extra or from a title split on "-". It also shows an arrow when the
 * accessUrl topic is in a fixed list, an optional rounded image, and a family line for reports.
 * Every view is reset or set on each bind, so recycled holders carry no stale state. Loading,
 * load-complete and footer state are written into private fields of the base adapter by
 * reflection, looked up by field name.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.mimemex.viomidevice.model.bean.UserMessageEntity
import com.mimemex.viomidevice.model.bean.UserMsgExtra
import com.renmelio.water.R

import java.util.Date

import utils.GlideRoundTransformCenterCrop
import utils.ToolUtils

/**
 *desc ： 子消息列表数据适配器
 */
class MessageAggregationAdapter(list: List<Any>) : BaseRecyclerViewAdapter<Any>(list) {

    /**
     * Every view type uses the same row layout.
     */
    override fun bindLayoutId(viewType: Int): Int {
        return R.layout.layout_message_aggregation_item
    }

    override fun initView(data: Any?, holder: BaseViewHolderImpl?) {
        val tvDate = holder?.findViewById<TextView>(R.id.tv_date)
        val tvTitle = holder?.findViewById<TextView>(R.id.tv_title)
        val tvFamilyName = holder?.findViewById<TextView>(R.id.tv_family_name)
        val tvDesc = holder?.findViewById<TextView>(R.id.tv_desc)
        val imgArrow = holder?.findViewById<ImageView>(R.id.img_arrow)
        val imgAlbum = holder?.findViewById<ImageView>(R.id.img_album)
        val tv_intelligentFamilyName = holder?.findViewById<TextView>(R.id.tv_intelligentFamilyName)
        val tv_intelligentDesc = holder?.findViewById<TextView>(R.id.tv_intelligentDesc)
        val date = Date()
        // Any element that is not a MessageItem throws ClassCastException here.
        val messageItem =
            data as UserMessageEntity.Result.MessageItem
        // createdTime is taken as epoch milliseconds, which is what Date.time expects.
        date.time = (messageItem.createdTime)
        tvDate?.text = DateTimeUtil.getTimeFormatText(date)
        tvDesc?.text = messageItem.content
        val extra = messageItem.extra
        // A non-empty extra takes priority over title splitting. The family line is hidden first
        // and shown only when the parsed familyName is non-empty.
        if (!extra.isNullOrEmpty()) {
            val msgExtra: UserMsgExtra? =
                GsonUtils.fromJson(extra,
                    UserMsgExtra::class.java)
            tvFamilyName?.visibility = View.GONE
            if (null != msgExtra) {
                // String concatenation shows a null title as the text "null".
                tvTitle?.text = "" + msgExtra.title
                val familyName = msgExtra.familyName
                if (!familyName.isNullOrEmpty()) {
                    tvFamilyName?.visibility = View.VISIBLE
                    tvFamilyName?.text = familyName
                }
            } else {
                // When parsing yields null, the plain title is used and the family line stays
                // hidden.
                tvTitle?.text = messageItem.title
            }
        } else {
            // The title is split on every hyphen. "Purifier-Home" shows title "Purifier" and
            // family "Home", while "A-B-C" shows "A" and "B" and drops "C".
            val splits = messageItem.title?.split("-")
            if ((splits?.size ?: 0) > 1) {
                tvFamilyName?.visibility = View.VISIBLE
                tvTitle?.text = splits?.get(0)
                tvFamilyName?.text = splits?.get(1)
            } else {
                tvFamilyName?.visibility = View.GONE
                tvTitle?.text = messageItem.title
            }
        }
        /*判断是否需要 arrow*/
        val accessUrl = messageItem.accessUrl
        // The arrow shows only when accessUrl parses as a JSON object whose topic is in
        // checkHandleTopic's list.
        if (!ToolUtils.isNullOrEmpty(accessUrl) && checkHandleTopic(accessUrl!!)) {
            imgArrow?.visibility = View.VISIBLE
        } else {
            imgArrow?.visibility = View.GONE
        }
        var imgUrl = messageItem.imgUrl
        if (!ToolUtils.isNullOrEmpty(imgUrl)) {
            // Every occurrence is removed, so "undefinedpic.png" becomes "pic.png".
            if (imgUrl?.contains("undefined") == true) {
                //去掉图片地址中多余的 undefined 字符
                imgUrl = imgUrl?.replace("undefined", "")
            }
        }
        // This check runs again after stripping, so a URL made only of the marker is judged on
        // what remains.
        if (ToolUtils.isNullOrEmpty(imgUrl)) {
            imgAlbum?.visibility = View.GONE
        } else {
            imgAlbum?.visibility = View.VISIBLE
            Glide.with(imgAlbum!!)
                .load(imgUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        GlideRoundTransformCenterCrop(imgAlbum.context,
                            6F,
                            6F,
                            0F,
                            0F)
                    )
                ).into(imgAlbum)
        }
        // A report topic with data shows the family-name line, and any other topic hides it. If
        // accessUrl is missing or parsing fails, the line stays hidden.
        tv_intelligentFamilyName?.visibility = View.GONE
        // The reset comes before parsing because holders are recycled. Without it, a report row's
        // family line would carry over to a later row whose parse fails.
        tv_intelligentFamilyName?.text = ""
        tv_intelligentDesc?.visibility = View.GONE
        if (accessUrl != null) {
            try {
                // A value that is not a JSON object fails the cast, lands in the catch and leaves
                // the reset state.
                val json: JSONObject = JSONObject.parse(accessUrl) as JSONObject
                if (json.getString("topic") == "report" && json.containsKey("data")) {
                    val familyName = json.getJSONObject("data")
                        .getString("familyName") ?: ""
                    tv_intelligentFamilyName?.visibility = View.VISIBLE
                    tv_intelligentFamilyName?.text = familyName
                    tv_intelligentDesc?.visibility = View.VISIBLE
                } else {
                    tv_intelligentFamilyName?.visibility = View.GONE
                    tv_intelligentFamilyName?.text = ""
                    tv_intelligentDesc?.visibility = View.GONE

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only for the listed topics. A parse failure, a non-object value or a missing
     * topic (getString gives null, which matches no branch) all return false.
     */
    private fun checkHandleTopic(accessUrl: String): Boolean {
        try {
            val json: JSONObject = JSONObject.parse(accessUrl) as JSONObject
            when (json.getString("topic")) {
                "homemap_env",
                "device",
                "alarm",
                "timer",
                "familyAccepted",
                "share",
                "device_offline",
                "report",
                "shop",
                "filter",
                "plug",
                "abnormal",
                "ai-helpful-reminder"-> return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 没有数据时加载的 view
     *
     * @param viewHolder
     */
    override fun initFinishLoadView(viewHolder: BaseViewHolderImpl?) {
        // A null holder throws here because of the !! operator.
        viewHolder!!.setVisibility(R.id.loading_view, View.GONE)
            .setVisibility(R.id.tv_complete, View.GONE)
            .setVisibility(R.id.tv_reload, View.GONE)
        // The footer is inflated without a parent and passed to the base adapter.
        val footerView: View =
            LayoutInflater.from(viewHolder.view!!.context)
                .inflate(R.layout.layout_adapter_foot, null)
        addFooterView(footerView)
    }

    /**
     * 设置是否正在加载中
     *
     * @param loading
     */
    fun setLoadingStatus(loading: Boolean) {
        // Writes the base adapter's private isLoading field. If the class or field cannot be found
        // or accessed, the stack trace is printed and the state is left unchanged.
        try {
            val fromClass =
                Class.forName("com.mai.baseadapterlib.BaseRecyclerViewAdapter")
            // 反射到父类，取得该字段
            val field = fromClass.getDeclaredField(
                "isLoading")
            field.isAccessible = true
            field[this] = loading
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 没有更多数据时
     *
     * @param complete
     */
    fun setLoadMoreCompleteStatus(complete: Boolean) {
        // Works the same way as setLoadingStatus, but writes isLoadMoreComplete.
        try {
            val fromClass =
                Class.forName("com.mai.baseadapterlib.BaseRecyclerViewAdapter")
            // 反射到父类，取得该字段
            val field = fromClass.getDeclaredField(
                "isLoadMoreComplete")
            field.isAccessible = true
            field[this] = complete
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * status is a View visibility constant such as View.GONE, applied to the base adapter's
     * mFooterView.
     */
    private fun setFooterViewVisibility(status: Int) {
        try {
            val fromClass =
                Class.forName("com.mai.baseadapterlib.BaseRecyclerViewAdapter")
            val field = fromClass.getDeclaredField("mFooterView")
            field.isAccessible = true
            (field[this] as View).visibility = status
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

}
