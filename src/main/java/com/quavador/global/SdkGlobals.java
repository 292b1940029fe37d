package com.quavador.global;

import android.content.Context;

import com.quavador.util2.AppContext;

/**
 * Process-wide state of the lite SDK: the application context and the recorder type chosen for
 * signal processing (-1 until configured), and whether maximum volume is used.
 */
public final class SdkGlobals {
    public static Context context = AppContext.context;
    public static int recorderType = -1;
    public static boolean maxVolumeEnabled = false;

    private SdkGlobals() {
    }
}
