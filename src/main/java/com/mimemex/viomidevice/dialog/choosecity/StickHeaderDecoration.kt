/*
 * Draws a pinned group header over the top of a RecyclerView whose adapter is a StickMultiAdapter.
 * On every draw pass, onDrawOver paints a 33dp band inside the list's top padding. It then writes
 * the group name of the first visible item, vertically centred using the measured text bounds.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickHeaderDecoration(context: Context) : RecyclerView.ItemDecoration() {

    // 标题栏高度
    private val mItemHeaderHeight: Int = dp2px(context, 33f)

    // 字体偏移
    private val mTextPaddingLeft: Int = dp2px(context, 20f)

    private val mTextRect = Rect()

    private val mItemHeaderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mItemHeaderPaint.color = Color.parseColor("#f0f1f5")
        mTextPaint.textSize = dp2px(context, 12f) * 1f
        mTextPaint.color = Color.parseColor("#80222426")
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter

        // With any other adapter type, nothing is drawn.
        if (adapter is StickMultiAdapter) {
            // The layout manager must be a LinearLayoutManager or the cast fails; a missing one
            // falls back to position 0, and an empty list yields NO_POSITION (-1), for which
            // getGroupName returns an empty string.
            val layoutManager =  parent.layoutManager as LinearLayoutManager?

            val pos = layoutManager?.findFirstVisibleItemPosition() ?: 0

            val top = parent.paddingTop
            val left = parent.paddingLeft

            // 绘制 背景色
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                (parent.width - parent.paddingRight).toFloat(),
                (top + mItemHeaderHeight).toFloat(),
                mItemHeaderPaint
            )

            // 绘制文字
            mTextPaint.getTextBounds(
                adapter.getGroupName(pos),
                0,
                adapter.getGroupName(pos).length,
                mTextRect
            )

            // The baseline is the band's middle plus half the text height; for example, a 66px
            // band with 16px-tall text puts it at top+33+8=41.
            c.drawText(
                adapter.getGroupName(pos),
                (left + mTextPaddingLeft).toFloat(),
                (top + mItemHeaderHeight / 2 + mTextRect.height() / 2).toFloat(),
                mTextPaint
            )

            c.save()
        }
    }

    /**
     * Adds 0.5 to round to the nearest pixel: 33dp at density 2.75 gives 90.75+0.5, which becomes
     * 91. A missing resources object gives a scale of 0, so every size becomes 0.
     */
    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources?.displayMetrics?.density ?: 0f
        return (dpValue * scale + 0.5f).toInt()
    }

}
