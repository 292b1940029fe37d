package com.quavador.jsontree;

import com.google.gson.JsonElement;

/**
 * One node of a parsed JSON text (wraps Gson's JsonElement).
 */
public class JsonTreeElement {
    public final JsonElement element;

    public JsonTreeElement(JsonElement element) {
        this.element = element;
    }

    /** The node as an array; throws IllegalStateException when it is not one. */
    public JsonTreeArray asArray() {
        return new JsonTreeArray(element.getAsJsonArray());
    }

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
