package com.mimemex.messageboard_lib.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距
 */
public class SpacesRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Vertical list: the space goes below each item.
     */
    public static final int VERTICAL = 1;
    /**
     * Horizontal list: the space goes to the right of each item.
     */
    public static final int HORIZONTAL = 0;

    private final int space;
    private final int orientation;

    /** Space to the right of each item, for a horizontal list. */
    public SpacesRecyclerItemDecoration(int space) {
        this(space, HORIZONTAL);
    }

    public SpacesRecyclerItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        if (last) {
            return;
        }
        if (orientation == VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
