/*
 * Declares an empty class with no fields or methods.
 */
package com.mimemex.viomidevice.fragment;

public class DeviceFragment {
}
