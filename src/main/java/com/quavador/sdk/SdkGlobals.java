package com.quavador.sdk;

import com.quavador.util2.AppContext;

/** Process-wide base directory of the lite SDK's files: the app's files dir once the SDK has a context. */
public final class SdkGlobals {
    public static String baseDir = AppContext.context == null ? "" : AppContext.context.getFilesDir().getAbsolutePath();

    private SdkGlobals() {
    }
}
