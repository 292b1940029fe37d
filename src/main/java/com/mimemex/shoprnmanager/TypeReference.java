package com.mimemex.shoprnmanager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type argument at runtime. It must be subclassed with a concrete argument, for
 * example new TypeReference<List<String>>() {}.
 */
public abstract class TypeReference<T> {

    /**
     * The type captured by this instance.
     */
    private final Type type;

    protected TypeReference() {
        // If the direct subclass extends the raw TypeReference, the cast to ParameterizedType
        // throws ClassCastException.
        type = ((ParameterizedType) findParameterizedTypeReferenceSubclass(getClass()).getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * @return the referenced type
     */
    public Type getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct subclasses that capture the same type are equal, and hashCode agrees with
        // that.
        return this == obj || obj instanceof TypeReference && type.equals(((TypeReference<?>) obj).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return "TypeReference<" + type + ">";
    }

    /**
     * @param childClass the subclass to inspect.
     * @return the first direct subclass of {@linkplain TypeReference} in the superclass hierarchy of {@code childClass}.
     * @throws IllegalStateException if {@code childClass} is {@linkplain TypeReference}.
     */
    private static Class<?> findParameterizedTypeReferenceSubclass(Class<?> childClass) {
        Class<?> parentClass = childClass.getSuperclass();
        if (Object.class == parentClass) {
            throw new IllegalStateException("Expected TypeReference superclass");
        } else if (TypeReference.class == parentClass) {
            return childClass;
        } else {
            return findParameterizedTypeReferenceSubclass(parentClass);
        }
    }
}
