/*
 * An empty map iterator exposed as one shared MapIterator; all its behaviour comes from
 * AbstractEmptyIterator, so getValue always throws.
 */
package com.quavador.empty;

import com.quavador.iterator.MapIterator;
import com.quavador.iterator.ResettableIterator;

public final class EmptyMap<K, V> extends AbstractEmptyIterator<K, V> implements MapIterator<K, V>, ResettableIterator<K> {

    @SuppressWarnings("unchecked")
    public static <K, V> MapIterator<K, V> getInstance() {
        return (MapIterator<K, V>) INSTANCE;
    }

    public static MapIterator<?, ?> INSTANCE = new EmptyMap<Object, Object>();
}
