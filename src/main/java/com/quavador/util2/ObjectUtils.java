/*
 * Null and type helpers. castList copies a List into a new list, casting each element with
 * clazz.cast, which throws ClassCastException on a mismatch. Any argument that is not a List, null
 * included, returns null.
 */
package com.quavador.util2;

import java.util.ArrayList;
import java.util.List;

public class ObjectUtils {
    public static final boolean isNonNullArray(Object object) {
        if (isNull(object)) {
            return Boolean.FALSE;
        }
        return object.getClass().isArray();
    }

    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    public static final boolean isNull(Object object) {
        return object == null;
    }
}
