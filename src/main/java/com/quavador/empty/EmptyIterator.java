/*
 * An iterator over no elements, shared as one instance: hasNext is always false, and next and
 * remove defer to BaseIterator.
 */
package com.quavador.empty;

import com.quavador.iterator.ResettableIterator;

import java.util.Iterator;

public final class EmptyIterator<E> extends BaseIterator<E> implements ResettableIterator<E> {
    public static Iterator<?> EMPTY_ITERATOR = new EmptyIterator<Object>();

    /**
     * One instance serves every type argument because it never reports an element, so the
     * unchecked cast loses nothing.
     */
    @SuppressWarnings("unchecked")
    public static <E> Iterator<E> emptyIterator() {
        return (Iterator<E>) EMPTY_ITERATOR;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public E next() {
        super.next();
        return null;
    }

    @Override
    public void remove() {
        super.remove();
    }
}
