/*
 * Wraps a single list of DeviceRoom entries behind a getter and setter; the list stays null until
 * it is set.
 */
package com.mimemex.viomidevice.model.bean;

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
