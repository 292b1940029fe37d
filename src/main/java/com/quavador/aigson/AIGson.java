package com.quavador.aigson;

import com.google.gson.Gson;
import com.quavador.jsontree.JsonTreeElement;

/**
 * The SDK's JSON object mapper (Gson), which also reads an already parsed JsonTreeElement.
 */
public class AIGson {
    private final Gson gson = new Gson();

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(JsonTreeElement element, Class<T> clazz) {
        return element == null ? null : gson.fromJson(element.element, clazz);
    }
}
