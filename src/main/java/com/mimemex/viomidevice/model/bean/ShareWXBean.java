package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Result of sharing a device by WeChat: the share record id and the device id.
 */
public class ShareWXBean implements Serializable {
    private String id;
    private String deviceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
