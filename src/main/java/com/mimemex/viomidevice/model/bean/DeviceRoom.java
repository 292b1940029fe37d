package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A room of the family and its id, as listed with its devices.
 */
public class DeviceRoom implements Serializable {
    private long roomId;
    private String roomName;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

}
