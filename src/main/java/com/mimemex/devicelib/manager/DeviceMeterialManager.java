/*
 * Declares an empty public manager class with no fields or methods.
 */
package com.mimemex.devicelib.manager;

public class DeviceMeterialManager {
}
