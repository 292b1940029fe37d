/*
 * Shows a non-cancelable dialog anchored to the bottom of the screen that pages through five guide
 * images in a ViewPager2, each page with a title and description chosen by its position. onCreate
 * inflates the layout and wires the pager, adapter and page indicator. show() resizes and restyles
 * the window afterwards. Skip and the last page's usage text both log a click statistic with
 * different button types, call the optional confirm listener and dismiss.
 */
package com.mimemex.module_speech.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_speech.R
import com.mimemex.module_speech.widget.Vp2IndicatorView

/**
 * 语音功能指南
 */
class VoiceGuideDialog constructor(ctx: Context) : Dialog(ctx) {

    /**
     * May stay null; the skip and usage clicks then still log statistics and dismiss.
     */
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * Lazy, so the lookup runs on first use in initView, after setContentView has inflated the
     * layout.
     */
    private val viewPager2 by lazy { findViewById<ViewPager2>(R.id.view_pager) }
    private val adapter by lazy { ViewPagerAdapter(list, 0) }
    /**
     * Order matters: onBindViewHolder pairs indexes 0 to 3 with fixed texts and any later index
     * with the skill center text, so reordering here mismatches images and captions.
     */
    private val list: List<Int> by lazy {
        mutableListOf<Int>().apply {
            add(R.mipmap.speech_ic_voice_guide_nearby)
            add(R.mipmap.speech_ic_voice_guide_continous)
            add(R.mipmap.speech_ic_voice_guide_dialect)
            add(R.mipmap.speech_ic_voice_guide_print)
            add(R.mipmap.speech_ic_voice_guide_skill)
        }
    }
    private val context = ctx

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener?) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.speech_dialog_voice_guide)
        setCancelable(false)
        initView()
    }

    override fun show() {
        super.show()
        var window: Window? = window
        if (null != window) {
            var lp = window.attributes
            lp?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // Full screen width in pixels, so the dialog spans the screen while its height wraps
            // content.
            lp?.width = context.resources.displayMetrics.widthPixels
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.windowAnimations = R.style.DeviceGalleryDialogStyleV
            // Attributes are assigned back after super.show() so the changes apply to the window
            // that is already showing.
            window.attributes = lp
            window.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_white_corner_10))
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_jump).setOnClickListener {
            // Button type "0" marks the skip button; the usage button on the last page logs "1".
            StatisticsUtil2.writeClickStatistics("vui_edit_funguide", MParams().add("vui_button_type", "0").json)
            onConfirmListener?.onConfirm()
            dismiss()
        }
        viewPager2.adapter = adapter
        // With five pages this keeps every page created and bound, so images are loaded before the
        // user swipes to them.
        viewPager2.offscreenPageLimit = list.size
        // Forces left-to-right paging, so page order stays the same in right-to-left locales.
        viewPager2.layoutDirection = View.LAYOUT_DIRECTION_LTR
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the adapter's position field in step with the page the user is on.
                adapter.position = position
            }
        })
        findViewById<Vp2IndicatorView>(R.id.indicator).attachToViewPager2(viewPager2)
    }

    inner class ViewPagerAdapter constructor(val list: List<Int>, var position: Int) : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.speech_layout_voice_guide_image, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, index: Int) {
            // Indexes 0 to 3 get their own texts and hide the usage text; index 4, or any later
            // one, gets the skill center texts and shows it.
            when (index) {
                0 -> {
                    holder.titleTv.text = context.getString(R.string.speech_guide_dialog_nearby_wakeup_title)
                    holder.descTv.text = context.getString(R.string.speech_guide_dialog_nearby_wakeup_desc)
                    // INVISIBLE rather than GONE keeps the view's space, so the page layout keeps
                    // the same size.
                    holder.usageTv.visibility = View.INVISIBLE
                }
                1 -> {
                    holder.titleTv.text = context.getString(R.string.speech_guide_dialog_multiple_conversations_title)
                    holder.descTv.text = context.getString(R.string.speech_guide_dialog_multiple_conversations_desc)
                    holder.usageTv.visibility = View.INVISIBLE
                }
                2 -> {
                    holder.titleTv.text = context.getString(R.string.speech_guide_dialog_dialect_title)
                    holder.descTv.text = context.getString(R.string.speech_guide_dialog_dialect_desc)
                    holder.usageTv.visibility = View.INVISIBLE
                }
                3 -> {
                    // getText keeps any styling in the string resource, unlike getString used on
                    // the other pages.
                    holder.titleTv.text = context.getText(R.string.speech_guide_dialog_voice_print_title)
                    holder.descTv.text = context.getText(R.string.speech_guide_dialog_voice_print_desc)
                    holder.usageTv.visibility = View.INVISIBLE
                }
                else -> {
                    holder.titleTv.text = context.getString(R.string.speech_guide_dialog_skill_center_title)
                    holder.descTv.text = context.getString(R.string.speech_guide_dialog_skill_center_desc)
                    holder.usageTv.visibility = View.VISIBLE
                }
            }
            // Glide loads the image resource for this index into the holder's image view, outside
            // the bind call.
            Glide.with(context).load(list[index]).into(holder.guideIv)
            // Set on every bind, but only the last page shows the usage text, so only it can be
            // clicked.
            holder.usageTv.setOnClickListener {
                StatisticsUtil2.writeClickStatistics("vui_edit_funguide", MParams().add("vui_button_type", "1").json)
                onConfirmListener?.onConfirm()
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Child views are looked up once per holder and reused whenever the holder is bound again.
         */
        inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleTv: TextView = itemView.findViewById(R.id.tv_title)
            val descTv: TextView = itemView.findViewById(R.id.tv_desc)
            val usageTv: TextView = itemView.findViewById(R.id.tv_usage)
            var guideIv: ImageView = itemView.findViewById(R.id.iv_guide)
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
