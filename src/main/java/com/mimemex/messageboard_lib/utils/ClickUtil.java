package com.mimemex.messageboard_lib.utils;

import android.view.View;

/**
 * 防止重复点击
 */
public class ClickUtil {
    /**
     * Clicks closer than this to the last accepted click on the same view are dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private ClickUtil() {
    }

    /**
     * Sets a click listener on view that ignores repeated clicks within 500 ms. A null view is
     * skipped.
     */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick < MIN_CLICK_INTERVAL && now >= lastClick) {
                    return;
                }
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
