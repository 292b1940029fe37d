package com.quavador.jsontree;

import com.google.gson.JsonParser;

/**
 * Parses JSON text into a tree; malformed text throws Gson's JsonSyntaxException.
 */
public class JsonTreeParser {
    public JsonTreeElement parse(String json) {
        return new JsonTreeElement(JsonParser.parseString(json));
    }
}
