/*
 * Adds spacing around RecyclerView items laid out by a GridLayoutManager, splitting mSpace between
 * neighbouring columns so every gap between columns equals mSpace. With mIncludeEdge the outer
 * edges and the first row's top also get mSpace, and each item gets a bottom margin; without it
 * only interior gaps are spaced. An optional divider position gets no offsets, and later items are
 * counted one slot further on.
 */
package com.mimemex.devicelib.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    protected int mSpace = 10;// 设置item面板之间的间隔大小
    private boolean mIncludeEdge = true;// 是否包含边缘间距
    private int mPositionDivider = -1; //不为-1时，该位置的item不设置间距，其后的item位置顺延一位

    public GridItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }

    public GridItemDecoration(int mSpace, boolean mIncludeEdge) {
        this.mSpace = mSpace;
        this.mIncludeEdge = mIncludeEdge;
    }

    public GridItemDecoration(int mSpace, int mPositionDivider, boolean mIncludeEdge) {
        this(mSpace, mIncludeEdge);
        this.mPositionDivider = mPositionDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();// 获得列数

        int position = parent.getChildLayoutPosition(view);

        if (position == mPositionDivider) {
            //分割位置的item不设置间距
            return;
        }

        //分割位置有效，且当前position>mPositionDivider
        if (mPositionDivider > 0 && position > mPositionDivider) {
            //我们的position比分割位置多1
            position += 1;
        }

        // With the divider at 2 and 3 spans, position 3 is counted as 4 and lands in column 1.
        int column = position % spanCount; // item所在的列

        // With spanCount 3 and mSpace 12, columns 0, 1 and 2 get left/right of 12/4, 8/8 and 4/12,
        // so each inner gap is 4+8=12 and both outer edges are 12.
        if (mIncludeEdge) {
            //两边都有间距,根据不同的column来确定
            outRect.left = mSpace - column * mSpace / spanCount;
            outRect.right = (column + 1) * mSpace / spanCount;

            if (position < spanCount) {// top edge
                outRect.top = mSpace;
            }
            outRect.bottom = mSpace;// item bottom
        } else {
            //不包括两边的space 也需要根据column来显示空白
            outRect.left = column * mSpace / spanCount;
            // Same example without edges: left/right become 0/8, 4/4 and 8/0, giving inner gaps of
            // 12 and no outer margin; rows after the first get mSpace on top.
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = mSpace;// item top
            }
        }
    }
}
