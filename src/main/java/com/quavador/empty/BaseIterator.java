package com.quavador.empty;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Common base of the empty iterators: there is never a next element, nor a current one to remove. */
abstract class BaseIterator<E> implements Iterator<E> {
    @Override
    public E next() {
        throw new NoSuchElementException("Iterator contains no elements");
    }

    @Override
    public void remove() {
        throw new IllegalStateException("Iterator contains no elements");
    }

    /** Nothing to go back to. */
    public void reset() {
    }
}
