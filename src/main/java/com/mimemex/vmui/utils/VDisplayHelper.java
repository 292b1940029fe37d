/*
 * Converts dp and sp to pixels by multiplying by the display density and rounding halves up;
 * dpToPx uses the system resources, the other two the given context.
 */
package com.mimemex.vmui.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class VDisplayHelper {

    /**
     * dp to px with the system display density.
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive values half up: 5 dp at density 1.5 is
        // 7.5, giving 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
