/*
 * Keeps a single static toast: each show cancels the one still on screen before making the next,
 * so messages replace one another rather than queue.
 */
package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts, reusing one toast so quick messages replace each other.
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        CommonUtil.runOnUIThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            // The application context is used so the stored toast does not keep the caller's
            // activity alive.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
