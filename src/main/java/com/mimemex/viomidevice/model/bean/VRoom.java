/*
 * A named preset room whose devices list holds untyped entries; the setter stores the list
 * reference as given, so changes made through getDevices change the room itself.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A preset room with its preset devices.
 */
public class VRoom implements Serializable {
    private String name;
    private java.util.List<Object> devices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<Object> getDevices() {
        return devices;
    }

    public void setDevices(java.util.List<Object> devices) {
        this.devices = devices;
    }

}
