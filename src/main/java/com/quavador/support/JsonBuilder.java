package com.quavador.support;

/**
 * The same builder as com.quavador.json.JsonBuilder, under the name this package's callers use.
 */
public class JsonBuilder extends com.quavador.json.JsonBuilder {
}
