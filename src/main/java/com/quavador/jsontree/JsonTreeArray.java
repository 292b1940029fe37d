/*
 * Wraps a Gson JsonArray so callers see JsonTreeElement values instead of Gson elements. The size
 * comes straight from the array, and the iterator builds a new wrapper for each element as it is
 * reached.
 */
package com.quavador.jsontree;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;

/**
 * A parsed JSON array whose elements are iterated as JsonTreeElements.
 */
public class JsonTreeArray implements Iterable<JsonTreeElement> {
    public final JsonArray array;

    public JsonTreeArray(JsonArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    @Override
    public Iterator<JsonTreeElement> iterator() {
        final Iterator<JsonElement> it = array.iterator();
        return new Iterator<JsonTreeElement>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public JsonTreeElement next() {
                // Each call wraps the element anew, so two passes over the array give different
                // wrapper objects for the same element.
                return new JsonTreeElement(it.next());
            }
        };
    }
}
