/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.quavador.engine2;

public class ReturnPlaceholder {
}
