package com.quavador.util;

/**
 * Builds the log tags of the SDK's socket bridge: "AI-" and the part's name.
 */
public class TagHelper {
    public static final String PREFIX = "AI-";

    public static String build(String name) {
        return PREFIX + name;
    }
}
