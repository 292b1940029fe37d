package com.quavador.iterator;

import java.util.Iterator;

/** An iterator that can be put back to its first element. */
public interface ResettableIterator<E> extends Iterator<E> {
    void reset();
}
