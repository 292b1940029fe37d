package com.mimemex.viomidevice.model.bean;

/**
 * A device share to report: who shared (name, mid), with whom (name, mid), and the device
 * (name, model, did).
 */
public class DeviceShareInfo {
    public String providerName;
    public String providerMid;
    public String acceptorName;
    public String acceptorMid;
    public String deviceName;
    public String model;
    public String did;
}
