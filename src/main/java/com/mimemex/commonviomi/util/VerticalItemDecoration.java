package com.mimemex.commonviomi.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: top space above each item after the first (firstTop above the first,
 * 0 unless given), bottom space below each item.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;
    private final int firstTop;

    public VerticalItemDecoration(int top, int bottom) {
        this(0, top, bottom);
    }

    public VerticalItemDecoration(int firstTop, int top, int bottom) {
        this.firstTop = firstTop;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? firstTop : top;
        outRect.bottom = bottom;
    }
}
