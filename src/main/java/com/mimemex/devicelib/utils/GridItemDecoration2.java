/*
 * Adds spacing around RecyclerView grid cells; the layout manager must be a GridLayoutManager,
 * since the cast fails otherwise. The horizontal gap mSpace is shared between neighbouring cells
 * in a row, and mSpace2 is added above every row except the first.
 */
package com.mimemex.devicelib.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration2 extends RecyclerView.ItemDecoration {

    protected int mSpace = 10;

    /* 行距 */
    protected int mSpace2 = 10;

    public GridItemDecoration2(int space, int space2) {
        this.mSpace = space;
        this.mSpace2 = space2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildLayoutPosition(view);
        int column = position % spanCount;

        // The left and right insets sum to mSpace across each gap. With spanCount 3 and mSpace 10,
        // columns 0, 1 and 2 get left 0, 3, 6 and right 7, 4, 0, so each inner gap is 7+3 or 4+6,
        // which is 10.
        outRect.left = mSpace * column / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = mSpace2;
        }
    }
}
