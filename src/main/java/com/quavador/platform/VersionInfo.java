package com.quavador.platform;

import android.os.Build;

/** The Android API level the SDK runs on. */
public final class VersionInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private VersionInfo() {
    }
}
