package com.mimemex.commonviomi.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: top space above each item after the first, bottom space below each
 * item.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    public VerticalItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : top;
        outRect.bottom = bottom;
    }
}
