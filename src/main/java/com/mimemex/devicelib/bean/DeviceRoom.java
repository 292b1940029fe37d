package com.mimemex.devicelib.bean;

/**
 * One device's room from getDevicesRooms: the device did and the id and name of its room.
 */
public class DeviceRoom {

    private String did;
    private int roomId;
    private String roomName;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
