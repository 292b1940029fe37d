/*
 * Insets RecyclerView items and draws a one-pixel line in the given colour above each item except
 * the first. The offsets and the drawn line use the same space-dp left inset, so they stay
 * aligned.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class HookCallRecordSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private float mDividerHeight = 1;
    private Paint mPaint;
    private int space;

    public HookCallRecordSpaceItemDecoration(int space, int color) {
        this.space = space;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // For example, space 16 shifts each item 16dp to the right, and the 2-px bottom gap leaves
        // room for the 1-px line drawn just above the next item's top.
        outRect.left = SizeUtils.dp2px(space);
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = 2;
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Adapter position 0 gets no line, so nothing is drawn above the list's first item.
            if (parent.getChildAdapterPosition(view) != 0) {
                float left = parent.getPaddingLeft() + SizeUtils.dp2px(space);
                float top = view.getTop() - mDividerHeight;
                float right = parent.getWidth() - parent.getPaddingRight();
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
