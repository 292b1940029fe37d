package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Device list answered by the Mi spec devices API.
 */
public class SpecDevices implements Serializable {
    private java.util.List<Object> devices;

    public java.util.List<Object> getDevices() {
        return devices;
    }

    public void setDevices(java.util.List<Object> devices) {
        this.devices = devices;
    }

}
