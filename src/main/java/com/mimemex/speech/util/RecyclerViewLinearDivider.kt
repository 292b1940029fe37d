/*
 * Reserves a gap after every list item except the last and paints it with a solid rectangle.
 * getItemOffsets runs during layout and pushes the next item away by dividerHeight. onDraw runs
 * before the items are drawn and fills each visible child's gap. Both methods use the same
 * adapter-position test, so the painted area always matches the reserved space.
 */
package com.mimemex.speech.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider between the items of a linear list: each item but the last is followed by a gap of
 * dividerHeight pixels (below it for VERTICAL, right of it for HORIZONTAL), painted in dividerColor.
 */
class RecyclerViewLinearDivider(
    context: Context,
    private val orientation: Int,
    private val dividerHeight: Int,
    dividerColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Built once and reused on every onDraw call, so drawing a frame creates no new Paint.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // NO_POSITION covers a view that is being removed or is not yet bound. With 5 items,
        // positions 0 to 3 get a gap and position 4 gets none. Without an adapter, count is 0, so
        // every position is at least -1 and no gap is set.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A zero or negative height paints nothing.
        if (dividerHeight <= 0) return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            // The rectangle spans the list's width inside its padding, starting at child.bottom.
            // For example, a child ending at 120 with dividerHeight 2 fills 120 to 122.
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (top + dividerHeight).toFloat(), paint)
            } else {
                val left = child.right
                c.drawRect(left.toFloat(), parent.paddingTop.toFloat(),
                    (left + dividerHeight).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
