package com.quavador.core;

import android.content.Context;

import com.quavador.util2.AppContext;

/** Process-wide application context of the lite SDK's engines. */
public final class SdkGlobals {
    public static Context context = AppContext.context;

    private SdkGlobals() {
    }
}
