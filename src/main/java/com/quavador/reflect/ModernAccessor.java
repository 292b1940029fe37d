package com.quavador.reflect;

import java.lang.reflect.AccessibleObject;

public final class ModernAccessor extends Accessor {

    @Override
    public void makeAccessible(AccessibleObject memberAccessible) {
        // Turns off Java access checks only when they are still on.
        if (!memberAccessible.isAccessible()) {
            memberAccessible.setAccessible(true);
        }
    }
}
