package com.quavador.support;

/**
 * Builds the SDK's log tags: every tag is "AI-" followed by the module name (as in "AI-DataBase").
 */
public final class ConstantsHelper {
    public static final String TAG_PREFIX = "AI-";

    private ConstantsHelper() {
    }

    public static String getString(String name) {
        return TAG_PREFIX + name;
    }
}
