package com.mimemex.commonviomi.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter that a screen names as a type argument of its MVP base class.
 */
final class MvpPresenters {
    private MvpPresenters() {
    }

    /**
     * Creates the class given as type argument number index of base, read from the nearest
     * superclass of screen that extends base with concrete arguments; null when there is none.
     */
    static Object create(Class<?> screen, Class<?> base, int index) {
        Class<?> c = screen;
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    try {
                        return ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot create presenter " + arg, e);
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
