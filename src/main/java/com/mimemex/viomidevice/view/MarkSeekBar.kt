/*
 * Draws a seek bar split into max + 1 equal segments, with one label and a small tick mark per
 * entry stored through setList. The segment whose index equals progress gets a rounded highlight
 * and a label in the highlight paint, and the other labels use a second paint. onDraw lets the
 * base seek bar draw first and then paints these marks over it. Every entry needs a String under
 * "description". Entries past index max fall outside the measured width.
 */
package com.mimemex.viomidevice.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.google.gson.internal.LinkedTreeMap
import com.mimemex.base.utils.VAppLog
import com.mimemex.vmui.utils.VDisplayHelper

class MarkSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        androidx.appcompat.widget.AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * The entries are read again on every draw. A missing or non-String "description" makes the
     * cast throw.
     */
    private val textList = ArrayList<LinkedTreeMap<*, *>>()

    /**
     * Copies the given entries into the view's own list and replaces the old ones. Nothing here
     * calls invalidate, so new labels appear on the next draw.
     */
    fun setList(list: List<LinkedTreeMap<*, *>>) {
        textList.clear()
        textList.addAll(list)
    }

    override fun onDraw(canvas: Canvas) {
        // The base class paints the track and thumb first, so the segment marks land on top of
        // them.
        super.onDraw(canvas)
        drawCanvas(canvas)
    }

    private fun drawCanvas(canvas: Canvas) {
        // Alpha is set again on every draw, so the whole view follows isEnabled: full opacity when
        // enabled, half when disabled.
        alpha = if (isEnabled) {
            1f
        } else {
            0.5f
        }
        val tickPaint = Paint()
        tickPaint.color = Color.parseColor("#FFDCDFE6")
        // 抗锯齿
        tickPaint.isAntiAlias = true
        val frontPaint = Paint()
        frontPaint.color = Color.parseColor("#FF00BBBF")
        frontPaint.textSize = VDisplayHelper.dpToPx(12).toFloat()  // 字体大小
        // 抗锯齿
        frontPaint.isAntiAlias = true
        val lightPaint = Paint()
        lightPaint.color = Color.parseColor("#FFF0F2F7")
        // 抗锯齿
        lightPaint.isAntiAlias = true
        val darkPaint = Paint()
        darkPaint.textSize = VDisplayHelper.dpToPx(12).toFloat()  // 字体大小
        darkPaint.color = Color.parseColor("#FFBCBDBD")
        // 抗锯齿
        darkPaint.isAntiAlias = true
        VAppLog.d("MarkSeekBar", "progress:$progress")
        VAppLog.d("MarkSeekBar", "progress max:$max")
        VAppLog.d("MarkSeekBar", "width:$measuredWidth")
        VAppLog.d("MarkSeekBar", "height:$measuredHeight")
        val y = VDisplayHelper.dpToPx(18).toFloat()
        VAppLog.d("MarkSeekBar", "y:$y")
        val maxMargin =
                measuredWidth / (max + 1) - VDisplayHelper.dpToPx(24)
        val marginX = maxMargin / 2
        for (i in textList.indices) {
            // Uses integer division. For example, a measuredWidth of 600 with max 4 gives 5
            // segments of 120 px, and any leftover pixels stay blank on the right.
            val width = measuredWidth / (max + 1)
            val indexText = textList[i]["description"] as String
            // Center the label in its segment, estimating 6dp per UTF-8 byte
            var textX = (width - VDisplayHelper.dpToPx(indexText.toByteArray().size * 6)) / 2
            // progress picks the list entry by index. The highlight covers the full segment width
            // from the top down to 48dp, with 4dp corner radii.
            if (i == progress) {
                canvas.drawRoundRect(width * i.toFloat(), 0f,
                    (width * (i + 1)).toFloat(),
                    VDisplayHelper.dpToPx(48).toFloat(), VDisplayHelper.dpToPx(4).toFloat(),
                    VDisplayHelper.dpToPx(4).toFloat(), frontPaint)
                // The label baseline sits at 64dp, below the 48dp highlight.
                canvas.drawText(textList[i]["description"] as String,
                    width * i + textX.toFloat(), VDisplayHelper.dpToPx(64).toFloat(),
                    frontPaint)
            } else {
                canvas.drawText(textList[i]["description"] as String,
                    width * i + textX.toFloat(), VDisplayHelper.dpToPx(64).toFloat(),
                    darkPaint)
            }
            // Centers a 3dp-wide tick in the segment. For example, with a width of 120 and 3dp = 9
            // px, the margin is (120 - 9) / 2 = 55, so the tick spans 55 to 64 px into the segment
            // and 19dp to 29dp down.
            val maxLineMargin =
                    measuredWidth / (max + 1) - VDisplayHelper.dpToPx(3)
            val lineMarginX = maxLineMargin / 2
            canvas.drawRect(width * i + lineMarginX.toFloat(), VDisplayHelper.dpToPx(19).toFloat(),
                width * i + lineMarginX.toFloat() + VDisplayHelper.dpToPx(3),
                VDisplayHelper.dpToPx(29).toFloat(), tickPaint)
        }
    }

}
