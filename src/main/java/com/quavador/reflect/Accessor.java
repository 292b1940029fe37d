/*
 * Chooses one Accessor implementation at class load from VersionInfo.sdkInt: LegacyAccessor below
 * 9, otherwise ModernAccessor. Callers use getInstance to make reflected members accessible.
 */
package com.quavador.reflect;

import com.quavador.platform.VersionInfo;

import java.lang.reflect.AccessibleObject;

public abstract class Accessor {

    public static final Accessor instance;

    static {

        if (VersionInfo.sdkInt < 9) {
            instance = new LegacyAccessor();
        } else {
            instance = new ModernAccessor();
        }
    }

    public static Accessor getInstance() {
        return instance;
    }

    public abstract void makeAccessible(final AccessibleObject classAccessible);

}
