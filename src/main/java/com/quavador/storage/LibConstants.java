/*
 * Fixed compile-time build metadata for this module: build type, debug flag, package and module
 * names, and version code and name.
 */
package com.quavador.storage;

/**
 * 当前模块的属性：版本号、名称等参数
 */
public final class LibConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.quavador.libcomm";
    public static final String MODULE_NAME = "comm";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
