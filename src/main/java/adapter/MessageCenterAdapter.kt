package adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.mimemex.viomidevice.model.bean.UserMessageEntity
import com.renmelio.water.R
import java.util.Date
import utils.GlideRoundTransformCenterCrop
import utils.ToolUtils

class MessageCenterAdapter(list: List<Any>) : BaseRecyclerViewAdapter<Any>(list) {

    interface OnChildClickListener {
        fun onLookAllClickListener(data: Any, position: Int)
    }

    var childClickListener: OnChildClickListener? = null

    override fun initView(data: Any?, viewHolder: BaseViewHolderImpl?) {

        val tvLookAll = viewHolder?.findViewById(R.id.tv_lookAll) as TextView?
        val tvAggregation = viewHolder?.findViewById(R.id.tv_aggregation) as TextView?
        val ivAggregation = viewHolder?.findViewById(R.id.img_aggregation) as ImageView?
        val tv_title = viewHolder?.findViewById(com.mimemex.base.R.id.tv_title) as TextView?
        val tv_family_name = viewHolder?.findViewById(com.mimemex.push.R.id.tv_family_name) as TextView?
        val tv_desc = viewHolder?.findViewById(com.mimemex.base.R.id.tv_desc) as TextView?
        val tv_date = viewHolder?.findViewById(R.id.tv_date) as TextView?
        val ivAlbum: ImageView? = viewHolder?.findViewById(R.id.img_album) as ImageView?
        val line: View? = viewHolder?.findViewById(com.mimemex.push.R.id.line)
        val viewLookAll: View? = viewHolder?.findViewById(R.id.v_lookAll)
        val tvMsgUnReadCount: TextView? = viewHolder?.findViewById(R.id.tv_msg_unread_count) as TextView?
        val tvIntelligentFamilyName: TextView? = viewHolder?.findViewById(R.id.tv_intelligentFamilyName) as TextView?
        val tvIntelligentDesc: TextView? = viewHolder?.findViewById(R.id.tv_intelligentDesc) as TextView?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 and up can ask for weight 500 directly; older releases only offer the bold
            // default.
            tvAggregation?.typeface = Typeface.create(null as Typeface?, 500, false)
        } else {
            //调用setTyeface()方法
            tvAggregation?.typeface = Typeface.DEFAULT_BOLD
        }
        // Every cast below assumes each item is a UserMessageEntity.Result; any other element type
        // throws ClassCastException.
        tvAggregation?.text = (data as UserMessageEntity.Result).msgTypeName

        val date = Date()
        // latestMsg and its createdTime must be non-null, or the `!!` throws and the row cannot
        // bind.
        date.time = ((data as UserMessageEntity.Result).latestMsg?.createdTime)!!
        // Type 4 rows hide the date and title views and show the formatted time in the look-all
        // text instead.
        if ((data as UserMessageEntity.Result).msgType == 4) {
            tv_date?.visibility = View.GONE
            tv_title?.visibility = View.GONE
            tvLookAll?.text = DateTimeUtil.getTimeFormatText(date)
        } else {
            tv_date?.visibility = View.VISIBLE
            tv_title?.visibility = View.VISIBLE
            tv_date?.text = DateTimeUtil.getTimeFormatText(date)
            tvLookAll?.text = tvLookAll?.context?.getText(com.mimemex.iot.R.string.skillcenter_view_all)
        }

        // Type 3 titles carry "title-family": "Alarm-Home" shows "Alarm" as title and "Home" as
        // family name; parts after the second are dropped.
        if ((data as UserMessageEntity.Result).msgType == 3) {
            val msgList =
                (data as UserMessageEntity.Result).latestMsg?.title?.split("-")
            // A title with no "-" splits into one part, so it is shown whole and the family name
            // is hidden.
            if ((msgList?.size ?: 0) > 1) {
                tv_family_name?.visibility = View.VISIBLE
                tv_title?.text = msgList?.get(0)
                tv_family_name?.text = msgList?.get(1)
            } else {
                tv_family_name?.visibility = View.GONE
                tv_title?.text = (data as UserMessageEntity.Result).latestMsg?.title
            }
        } else {
            tv_family_name?.visibility = View.GONE
            tv_title?.text = (data as UserMessageEntity.Result).latestMsg?.title
        }

        var imgUrl: String? = (data as UserMessageEntity.Result).latestMsg?.imgUrl
        // Every occurrence of "undefined" is removed from the URL, not only the first.
        if (!ToolUtils.isNullOrEmpty(imgUrl) && imgUrl != null && imgUrl.contains("undefined")) {
            imgUrl = imgUrl.replace("undefined", "")
        }
        // Without an image, non-type-4 rows show the divider instead of the album; type 4 rows
        // never show the album here.
        if (ToolUtils.isNullOrEmpty(imgUrl) && (data as UserMessageEntity.Result).msgType != 4) {
            line?.visibility = View.VISIBLE
            ivAlbum?.visibility = View.GONE
        } else {
            if ((data as UserMessageEntity.Result).msgType != 4) {
                line?.visibility = View.INVISIBLE
                ivAlbum?.visibility = View.VISIBLE
                Glide.with(ivAlbum!!).load((data as UserMessageEntity.Result).latestMsg?.imgUrl)
                    .apply(
                        RequestOptions.bitmapTransform(
                            GlideRoundTransformCenterCrop(
                                ivAlbum.context,
                                6f, 6f, 6f, 6f
                            )
                        )
                    )
                    .into(ivAlbum)
            } else {
                if ((data as UserMessageEntity.Result).msgType == 4) {
                    line?.visibility = View.INVISIBLE
                    ivAlbum?.visibility = View.GONE
                }

            }
        }

        // This runs after the image block, so a parsed accessUrl overrides the album visibility
        // set above. Without an accessUrl, or if parsing fails, the family-name line stays hidden.
        tvIntelligentFamilyName?.visibility = View.GONE
        tvIntelligentFamilyName?.text = ""
        tvIntelligentDesc?.visibility = View.GONE
        if ((data as UserMessageEntity.Result).latestMsg != null && (data as UserMessageEntity.Result).latestMsg!!.accessUrl != null) {
            try {
                // Invalid JSON, a non-object payload or a null "data" throws and is caught,
                // leaving the album with the state set above.
                val accessPayload = JSONObject.parse(
                    (data as UserMessageEntity.Result).latestMsg!!.accessUrl
                ) as JSONObject
                // Only a "report" topic with a "data" key shows the family name, description and
                // album.
                if (accessPayload.getString("topic") == "report" && accessPayload.containsKey("data")) {
                    val familyName = accessPayload.getJSONObject("data").getString("familyName") ?: ""
                    tvIntelligentFamilyName?.visibility = View.VISIBLE
                    tvIntelligentFamilyName?.text = familyName
                    tvIntelligentDesc?.visibility = View.VISIBLE
                    ivAlbum?.visibility = View.VISIBLE
                } else {
                    tvIntelligentFamilyName?.visibility = View.GONE
                    tvIntelligentFamilyName?.text = ""
                    tvIntelligentDesc?.visibility = View.GONE
                    ivAlbum?.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The type icon is only loaded when a URL is present, so an empty URL keeps the previous
        // image of a recycled row.
        if (!ToolUtils.isNullOrEmpty((data as UserMessageEntity.Result).typeIconUrl) && ivAggregation != null) {
            Glide.with(ivAggregation).load((data as UserMessageEntity.Result).typeIconUrl).into(ivAggregation)
        }
        val content: String? = (data as UserMessageEntity.Result).latestMsg?.content

        // Rows with an accessUrl get a trailing "   查看>" link hint.
        if (!ToolUtils.isNullOrEmpty((data as UserMessageEntity.Result).latestMsg?.accessUrl)) {
            val look = "   查看>"
            val spannableString =
                SpannableString("$content$look")
            val color = Color.parseColor("#999999")
            val colorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(
                colorSpan,
                spannableString.length - 3,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            tv_desc?.text = spannableString
        } else {
            tv_desc?.text = content
        }

        // 1 to 9 use the small badge, 10 to 98 the wide badge with the number, 99 and above show
        // "99+".
        if ((data as UserMessageEntity.Result).unRead != 0) {
            if ((data as UserMessageEntity.Result).unRead < 10) {
                tvMsgUnReadCount?.setBackgroundResource(R.drawable.bg_msg_tip)
                tvMsgUnReadCount?.text = (data as UserMessageEntity.Result).unRead.toString()
            } else if ((data as UserMessageEntity.Result).unRead < 99) {
                tvMsgUnReadCount?.setBackgroundResource(R.drawable.bg_msg_tip2)
                tvMsgUnReadCount?.text = (data as UserMessageEntity.Result).unRead.toString()
            } else {
                tvMsgUnReadCount?.setBackgroundResource(R.drawable.bg_msg_tip2)
                tvMsgUnReadCount?.text = "99+"
            }
            tvMsgUnReadCount?.visibility = View.VISIBLE
        } else {
            tvMsgUnReadCount?.visibility = View.GONE
        }
        viewLookAll?.setOnClickListener {
            if (childClickListener != null) {
                // The position is read when the click fires, not when the row was bound.
                childClickListener!!.onLookAllClickListener(data as UserMessageEntity.Result, viewHolder!!.position)
            }
        }


    }

    override fun bindLayoutId(position: Int): Int {
        return R.layout.layout_message_center_item
    }


}
