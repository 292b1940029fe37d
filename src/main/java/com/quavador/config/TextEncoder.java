package com.quavador.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The dialog's configured prompt texts by key (e.g. "offlineWords", "ttstimeout"); "" when not set. */
public final class TextEncoder {
    private static final Map<String, String> texts = new ConcurrentHashMap<>();

    private TextEncoder() {
    }

    public static void setText(String key, String text) {
        if (text == null) {
            texts.remove(key);
        } else {
            texts.put(key, text);
        }
    }

    public static String getText(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }
}
