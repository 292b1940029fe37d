/*
 * Makes a reflected member usable by calling setAccessible(true) on it directly.
 */
package com.quavador.reflect;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessor extends Accessor {

    @Override
    public void makeAccessible(AccessibleObject memberAccessible) {
        memberAccessible.setAccessible(true);
    }
}
