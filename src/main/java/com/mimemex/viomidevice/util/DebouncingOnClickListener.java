package com.mimemex.viomidevice.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 该类功能：防点击抖动
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    /**
     * This flag is static, so a click on any instance blocks every debounced view for 200 ms.
     */
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            doClick(v);
            // The flag is re-enabled through the main thread's message queue, 200 ms after doClick returns.
            new Handler(Looper.getMainLooper()).postDelayed(ENABLE_AGAIN, 200);
        }
    }

    public abstract void doClick(View v);
}
