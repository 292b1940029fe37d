/*
 * Wraps a list of DeviceRoom entries under devicesRooms; the list stays null until set.
 */
package com.mimemex.devicelib.bean;

import java.util.List;

public class DeviceRoomList {

    private List<DeviceRoom> devicesRooms;

    public List<DeviceRoom> getDevicesRooms() {
        return devicesRooms;
    }

    public void setDevicesRooms(List<DeviceRoom> devicesRooms) {
        this.devicesRooms = devicesRooms;
    }
}
