package com.mimemex.devicelib.widget.phone.devicelist.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid of [spanCount] columns: [spacing] px between columns (none at the outer
 * edges, the cells keeping equal width) and [bottomSpacing] px between rows.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = 0
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        outRect.bottom = if (position < lastRowStart) bottomSpacing else 0
    }
}
