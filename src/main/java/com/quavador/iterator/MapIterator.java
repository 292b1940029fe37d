package com.quavador.iterator;

import java.util.Iterator;

/** Iterates the keys of a map; the value of the key last returned by next() is read with getValue(). */
public interface MapIterator<K, V> extends Iterator<K> {
    V getValue();
}
