/*
 * getItemOffsets reserves the gap and onDraw paints a strip of the same size into it. Both use the
 * same test to skip the last item and views with no adapter position, so painted strips only fall
 * where space was reserved. A vertical list is chosen only when orientation is 1; any other value
 * gives a horizontal gap.
 */
package com.mimemex.devicelib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a fixed size and colour between the items of a list: after each item but the last, to
 * its right for a horizontal list (orientation 0) or below it for a vertical list (orientation 1).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final Paint mPaint;
    private final float mSize;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int color, float size, int orientation) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = size;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0..3 get a gap and position 4 gets none. With no adapter, count
        // is 0, so count - 1 is -1 and every view is skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            // The cast truncates a fractional size toward zero, so 1.5f reserves 1 pixel.
            outRect.set(0, 0, 0, (int) mSize);
        } else {
            outRect.set(0, 0, (int) mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When the colour is fully transparent, drawing is skipped but the gaps from
        // getItemOffsets are still reserved, leaving empty space.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // The strip starts past the bottom margin because decoration offsets lie outside a
                // child's margins.
                float top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mSize, mPaint);
            } else {
                // Same as the vertical case on the right side: past the right margin, spanning the
                // child's height.
                float left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
