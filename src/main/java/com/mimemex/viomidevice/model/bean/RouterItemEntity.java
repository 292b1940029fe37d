/*
 * Holds a Wi-Fi network's ssid and signal value, set through the two-argument constructor or
 * through setters.
 */
package com.mimemex.viomidevice.model.bean;

public class RouterItemEntity {
    private String ssid;
    private int wifiSignal;

    public RouterItemEntity() {
    }

    /**
     * The first argument, siid, is stored as ssid.
     */
    public RouterItemEntity(String siid, int wifiSignal) {
        this.ssid = siid;
        this.wifiSignal = wifiSignal;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }
}
