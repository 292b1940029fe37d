package com.quavador.logtag;

import com.quavador.util.TagHelper;

/**
 * Log tags of the topic converters, with the SDK's common prefix.
 */
public class LogTag {

    public static String of(String name) {
        return TagHelper.build(name);
    }
}
