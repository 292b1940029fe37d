// Stand-in for the Tencent IM TUIKit SDK: the screen helper that the app's main screen calls.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class ScreenUtil {

    /** The screen's density in dots per inch. */
    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
