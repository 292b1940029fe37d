package com.mimemex.devicelib.bean;

/**
 * A device of the maker's own home gateway list (getMimemexDevices).
 */
public class MimemexDevice {
}
