package com.quavador.text;

/**
 * Small text checks used by the SDK.
 */
public class TextHelper {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
