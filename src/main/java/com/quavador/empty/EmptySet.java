/*
 * An empty set iterator behind one shared SetIterator instance: hasNext is always false, while
 * next and remove defer to BaseIterator.
 */
package com.quavador.empty;

import com.quavador.iterator.ResettableIterator;
import com.quavador.iterator.SetIterator;

public final class EmptySet<E> extends BaseIterator<E> implements SetIterator<E>, ResettableIterator<E> {

    public static SetIterator<?> INSTANCE = new EmptySet<Object>();

    /**
     * The unchecked cast lets the single instance serve any element type, since it never reports
     * an element.
     */
    @SuppressWarnings("unchecked")
    public static <E> SetIterator<E> getInstance() {
        return (SetIterator<E>) INSTANCE;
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
