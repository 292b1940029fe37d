package com.quavador.config;

/** Process-wide directory of the lite SDK's engine resources (empty until set). */
public final class SdkGlobals {
    public static String resourceDir = "";

    private SdkGlobals() {
    }
}
