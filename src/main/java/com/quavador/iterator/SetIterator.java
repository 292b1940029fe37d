package com.quavador.iterator;

import java.util.Iterator;

/** Iterates the elements of a set. */
public interface SetIterator<E> extends Iterator<E> {
}
