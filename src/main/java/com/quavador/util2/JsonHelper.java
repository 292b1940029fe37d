/*
 * Lazily created shared wrapper around an AIGson instance that turns objects into JSON and parses
 * JSON strings or arrays, synchronizing each use on the helper. release drops the gson and the
 * singleton, so the next getInstance builds a new helper.
 */
package com.quavador.util2;

import com.quavador.aigson.AIGson;
import com.quavador.jsontree.JsonTreeArray;
import com.quavador.jsontree.JsonTreeElement;
import com.quavador.jsontree.JsonTreeParser;

import java.util.ArrayList;
import java.util.List;

public class JsonHelper<T> {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile JsonHelper instance;
    public AIGson gson;

    public JsonHelper() {
        gson = new AIGson();
    }

    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Parses json as an array and converts each element to clazz, keeping array order.
     */
    public synchronized List<T> fromJsonList(String json, Class<T> clazz) {
        JsonTreeArray parsedArray = new JsonTreeParser().parse(json).asArray();
        List<T> list = new ArrayList<>();
        for (JsonTreeElement parsedElement : parsedArray) {
            list.add(gson.fromJson(parsedElement, clazz));
        }

        return list;
    }

    public synchronized String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Static so that the result keeps its type when called through the raw getInstance().
     */
    public static <E> E fromJson(String json, Class<E> clazz) {
        JsonHelper helper = getInstance();
        synchronized (helper) {
            return helper.gson.fromJson(json, clazz);
        }
    }

    /**
     * After release, calls on an old reference fail because gson is null; getInstance then returns
     * a fresh helper.
     */
    public void release() {
        gson = null;
        instance = null;
    }
}
