/*
 * Sorted-map counterpart of EmptyMap, also one shared MapIterator instance whose behaviour comes
 * entirely from AbstractEmptyIterator.
 */
package com.quavador.empty;

import com.quavador.iterator.MapIterator;
import com.quavador.iterator.ResettableIterator;

public final class EmptySortedMap<K, V> extends AbstractEmptyIterator<K, V> implements MapIterator<K, V>, ResettableIterator<K> {
    public static MapIterator<?, ?> INSTANCE = new EmptySortedMap<Object, Object>();

    @SuppressWarnings("unchecked")
    public static <K, V> MapIterator<K, V> getInstance() {
        return (MapIterator<K, V>) INSTANCE;
    }
}
