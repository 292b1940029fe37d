// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): its set-up.
package com.realsil.sdk.dfu;

import android.content.Context;

public final class RtkDfu {

    public static boolean DEBUG_ENABLE = false;
    private static Context sContext;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DEBUG_ENABLE = debug;
    }

    public static Context getContext() {
        return sContext;
    }
}
