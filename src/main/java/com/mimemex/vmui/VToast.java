/*
 * Toast factories; all three return a plain Toast.makeText with the same arguments, so error and
 * loading toasts look like ordinary ones.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的提示 Toast.
 */
public class VToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * 错误提示
     */
    public static Toast makeErrorText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * 加载中提示
     */
    public static Toast makeLoadingToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
