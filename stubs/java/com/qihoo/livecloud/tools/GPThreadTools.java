// Stand-in for the Qihoo live cloud SDK tools: runs work on the main (UI) thread.
package com.qihoo.livecloud.tools;

import android.os.Handler;
import android.os.Looper;

public class GPThreadTools {
    private static volatile Handler mainHandler;

    /** Posts the runnable to the main looper (also when already on it, so callbacks come after the call returns). */
    public static void runOnUiThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (GPThreadTools.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
