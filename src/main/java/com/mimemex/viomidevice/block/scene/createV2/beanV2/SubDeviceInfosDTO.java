/*
 * Serializable bean for one sub-device under a DeviceToposDTO, holding its identity and display
 * strings, online flag, signal reading, the time string of that reading and a mesh type number.
 * There are only getters, setters and toString, so no value is checked or converted, and unset
 * strings stay null and numbers 0.
 */
package com.mimemex.viomidevice.block.scene.createV2.beanV2;

import java.io.Serializable;

public class SubDeviceInfosDTO implements Serializable{

    /**
     * Identifier checked by Java serialization; an object stored under a different value fails to
     * load.
     */
    private static final long serialVersionUID = -1232839151377401381L;
    private String did;
    private String name;
    private String model;
    private String roomName;
    private boolean onlineStatus;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real reading of 0.
     */
    private int rssi;
    /**
     * Kept as the raw string the caller supplies; nothing here parses or validates its format.
     */
    private String rssiUpdatedTime;
    private int meshType;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getRssiUpdatedTime() {
        return rssiUpdatedTime;
    }

    public void setRssiUpdatedTime(String rssiUpdatedTime) {
        this.rssiUpdatedTime = rssiUpdatedTime;
    }

    public int getMeshType() {
        return meshType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }

    @Override
    public String toString() {
        return "SubDeviceInfosDTO{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", roomName='" + roomName + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", rssi=" + rssi +
                ", rssiUpdatedTime='" + rssiUpdatedTime + '\'' +
                ", meshType=" + meshType +
                '}';
    }
}
