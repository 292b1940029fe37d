/*
 * Declares an empty class with no constants, fields or methods.
 */
package com.quavador.wakeup;

public class WakeupConstants {

}
