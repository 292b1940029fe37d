/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package com.quavador.asr3;

public class AsrNodeMarker {
}
