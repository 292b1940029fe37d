package com.quavador.data;

/**
 * The bus-argument reader com.quavador.json.JsonValueReader under the name this package's callers
 * use.
 */
public class JsonValueReader extends com.quavador.json.JsonValueReader {
}
