/*
 * Passes each scroll of the view to an optional listener as the change since the previous
 * position, rather than as the absolute offsets the framework supplies.
 */
package com.mimemex.messageboard_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling.
 */
public class MyScrollView extends ScrollView {
    /**
     * Null until set, and while it is null scrolling is not reported.
     */
    private OnScrollistener onScrollistener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollistener != null) {
            // Offsets are turned into deltas: scrolling from top 100 to 140 reports dy = 40, and
            // scrolling back reports dy = -40.
            onScrollistener.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollistener {
        void onScroll(int dx, int dy);
    }
}
