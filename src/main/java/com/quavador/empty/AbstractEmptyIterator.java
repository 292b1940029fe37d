/*
 * Base for empty map iterators: hasNext is always false, next and remove defer to BaseIterator,
 * and getValue always throws because there is never a current entry.
 */
package com.quavador.empty;

public abstract class AbstractEmptyIterator<K, V> extends BaseIterator<K> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public K next() {
        super.next();
        return null;
    }

    public final V getValue() {
        throw new IllegalStateException(
                "Iterator contains no elements");
    }

    @Override
    public void remove() {
        super.remove();
    }
}
