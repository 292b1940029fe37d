/*
 * Declares an empty public class that has no fields or methods.
 */
package com.quavador.engine2;

public class EmptyMarker {
}
