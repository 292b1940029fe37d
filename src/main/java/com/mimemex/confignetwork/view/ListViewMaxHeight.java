/*
 * Caps a ListView's height by replacing the parent's height spec with an AT_MOST limit, so short
 * lists wrap their rows and long ones stop at the limit and scroll.
 */
package com.mimemex.confignetwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that grows with its rows up to a maximum height (by default 300dp), then scrolls.
 */
public class ListViewMaxHeight extends ListView {

    private int maxHeight;

    public ListViewMaxHeight(Context context) {
        this(context, null);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default limit in pixels; density 2 gives 600px. setMaxHeight takes pixels too.
        maxHeight = (int) (300 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped, so even an exact height from the layout gives way
        // to at most maxHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
