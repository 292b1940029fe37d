// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): its core set-up; keeps the debug switches the other modules read.
package com.realsil.sdk.core;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

public final class RtkCore {

    public static boolean DEBUG = false;
    public static boolean VDBG = false;
    private static Context sContext;
    private static RtkConfigure sConfigure;

    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfigure = configure;
        if (configure != null) {
            DEBUG = configure.isDebugEnabled();
            VDBG = configure.isDebugEnabled() && configure.isPrintLog();
            ZLogger.setTag(configure.getLogTag());
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static RtkConfigure getConfigure() {
        return sConfigure;
    }
}
