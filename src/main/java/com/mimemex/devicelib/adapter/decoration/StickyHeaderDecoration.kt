/*
 * Draws one group header bitmap pinned at the top of a RecyclerView, over the list contents. On
 * each frame it takes the first visible position from the layout manager, asks the
 * StickyHeaderGroupListener for that position's group id, and, if the id is non-empty, draws the
 * view the listener returns.
 */
package com.mimemex.devicelib.adapter.decoration

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(val listener: StickyHeaderGroupListener) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = state.itemCount
        val childCount = parent.childCount
        val paddingTop = parent.paddingTop
        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.paddingRight
        val width = parent.width - paddingRight

        var preGroup = ""
        for (i in 0 until childCount) {
            // A null layout manager falls back to position 0.
            val currentFirstVisiblePosition = ((parent.layoutManager) as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0

            val group = listener.getGroupId(currentFirstVisiblePosition)

            // The position is the same on every pass, so only the first pass, where preGroup is
            // still empty, can draw, giving at most one header per frame. An empty id draws
            // nothing.
            if (group.isNotEmpty() && preGroup != group) {
                val groupView = listener.getGroupView(currentFirstVisiblePosition)
                groupView.isDrawingCacheEnabled = true
                groupView.buildDrawingCache()
                // Uses the view's drawing cache bitmap, placed at the parent's top-left padding.
                c.drawBitmap(groupView.drawingCache, paddingLeft.toFloat(), paddingTop.toFloat(), null)
            }
            preGroup = group
        }
    }

}
