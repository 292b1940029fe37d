/*
 * Converts between dp and pixels with rounding and classifies the display by its aspect ratio.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class Tools {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True for a tall ("full screen", 18:9 or longer) display.
     */
    public static boolean isFullScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Long side over short side ignores orientation: 1080x2160 gives 2.0 (true) and 1080x1920
        // about 1.78 (false). The shortSide > 0 check avoids dividing by zero.
        return shortSide > 0 && (float) longSide / shortSide >= 1.9f;
    }
}
