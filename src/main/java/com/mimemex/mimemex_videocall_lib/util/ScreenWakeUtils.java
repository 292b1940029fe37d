/*
 * Wraps one shared screen wake lock that can briefly wake the display or keep it on. getInstance
 * builds it lazily from VVideoCallManager.getContext(), so that context must be available before
 * the first call.
 */
package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.os.PowerManager;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

public class ScreenWakeUtils {

    static final String TAG = ScreenWakeUtils.class.getSimpleName();

    PowerManager pm;
    PowerManager.WakeLock wakeLock;
    static ScreenWakeUtils mInstance;
    public ScreenWakeUtils(){
        pm = (PowerManager) VVideoCallManager.getContext().
                getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
        // reference-counted by default, so each acquire needs exactly one release.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
    }

    public static ScreenWakeUtils getInstance() {
        if (mInstance == null) {
            synchronized (ScreenWakeUtils.class) {
                if (mInstance == null) {
                    mInstance = new ScreenWakeUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     * 屏幕唤醒，使用ACQUIRE_CAUSES_WAKEUP来主动唤醒屏幕
     */
    public void screenOn() {
        wakeLock.acquire();
        LogUtils.d(TAG, "screenOn");
        // Released straight away, so the screen is woken but then follows its normal timeout.
        wakeLock.release();
    }

    /**
     * 屏幕常亮开启
     */
    public void screenAlwaysOn() {
        wakeLock.acquire();
        LogUtils.d(TAG, "screenAlwaysOn");
    }


    /**
     * 释放屏幕唤醒
     */
    public void releaseWakeLock() {
        // Releasing when no acquire is held throws a RuntimeException.
        wakeLock.release();
        LogUtils.d(TAG, "releaseWakeLock");
    }



}
