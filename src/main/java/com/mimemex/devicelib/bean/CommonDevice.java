package com.mimemex.devicelib.bean;

/**
 * A device of the user's device list from the ms cloud (getUserDevices); also listed per room as a multi-device entry of RoomDeviceRank.
 */
public class CommonDevice {
}
