package com.mimemex.devicelib.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊列表: a RecyclerView that settles one page at a time, the page snapping to the middle.
 */
public class GalleryRecyclerView extends RecyclerView {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public GalleryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
    }

    /**
     * Adapter position of the page snapped in the middle (0 when none is laid out).
     */
    public int getScrolledPosition() {
        if (getLayoutManager() == null) {
            return 0;
        }
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return 0;
        }
        int position = getChildAdapterPosition(snapView);
        return position == NO_POSITION ? 0 : position;
    }
}
