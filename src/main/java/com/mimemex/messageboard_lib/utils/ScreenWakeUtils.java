/*
 * Wakes the screen by briefly taking a dim wake lock that causes a wakeup, using the context held
 * by ImConfig.
 */
package com.mimemex.messageboard_lib.utils;

import android.content.Context;
import android.os.PowerManager;

import com.mimemex.messageboard_lib.config.ImConfig;

public class ScreenWakeUtils {
    private static final String TAG = ScreenWakeUtils.class.getSimpleName();

    public static void screenOn() {
        try {
            //屏幕唤醒
            PowerManager pm = (PowerManager) ImConfig.getInstance().getContext().
                    getSystemService(Context.POWER_SERVICE);
            // The lock is acquired with a 10000 ms timeout but released right away, so it only
            // triggers the wakeup and does not keep the screen on. Any exception, including one
            // from a missing context, is printed and ignored.
            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
            mWakelock.acquire(10000);
            MsgBoardLogUtils.d(TAG, "screenOn");
            mWakelock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
