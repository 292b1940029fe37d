package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A device to move to another room: its id, the room it is in and its product type name.
 */
public class DeviceMoveBean implements Serializable {
    private String deviceId;
    private String roomId;
    private String productTypeName;

    public DeviceMoveBean() {
    }

    public DeviceMoveBean(String deviceId, String roomId, String productTypeName) {
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.productTypeName = productTypeName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
