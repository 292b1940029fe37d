package com.mimemex.mimemex_videocall_lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Small helpers shared by the library.
 */
public class CommonUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
