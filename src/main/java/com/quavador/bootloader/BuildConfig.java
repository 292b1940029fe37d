package com.quavador.bootloader;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.quavador.dui.dds";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "comm";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.3.1.1";
}
