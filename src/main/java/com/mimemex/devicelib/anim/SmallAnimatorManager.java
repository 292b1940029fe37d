package com.mimemex.devicelib.anim;

import android.content.Context;

import com.mimemex.devicelib.R;

/**
 * The one AnimatorManager of the small focus zoom (TV cards): zooms a view in when it gains focus
 * and back out when it loses it. Built on first use from the application context.
 */
public final class SmallAnimatorManager {

    private static volatile AnimatorManager sInstance;

    private SmallAnimatorManager() {
    }

    public static AnimatorManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SmallAnimatorManager.class) {
                if (sInstance == null) {
                    sInstance = new AnimatorManager(context.getApplicationContext(),
                            R.anim.tv_fun_zoom_out_normal, R.anim.tv_fun_zoom_in_normal);
                }
            }
        }
        return sInstance;
    }
}
