package com.quavador.logutil;

/**
 * The SDK's string and log helpers (com.quavador.util.StringUtils2) under the name this
 * package's callers use.
 */
public class StringUtils2 extends com.quavador.util.StringUtils2 {
}
