/*
 * Declares an empty public class that has no members of its own.
 */
package com.quavador.bootloader;

public class Placeholder {
}
