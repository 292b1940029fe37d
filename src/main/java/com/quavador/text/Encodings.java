package com.quavador.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets of the SDK's text codecs. */
public final class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
