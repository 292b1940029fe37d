// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): what a connected device reports about its firmware.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {

    private String address;
    private int icType;
    private int batteryLevel = -1;
    private int protocolType;

    public OtaDeviceInfo(String address) {
        this.address = address;
    }

    public String getAddress() { return address; }
    public int getIcType() { return icType; }
    public void setIcType(int icType) { this.icType = icType; }
    public int getBatteryLevel() { return batteryLevel; }
    public void setBatteryLevel(int batteryLevel) { this.batteryLevel = batteryLevel; }
    public int getProtocolType() { return protocolType; }
    public void setProtocolType(int protocolType) { this.protocolType = protocolType; }
}
